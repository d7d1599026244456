package com.ixdelin.mobile.module.common.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: support toolbar, support fragments and the generic findViewById come from
 * AppCompatActivity.
 */
public class CommonBaseActivity extends AppCompatActivity {
}
