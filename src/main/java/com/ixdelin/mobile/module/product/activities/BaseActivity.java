package com.ixdelin.mobile.module.product.activities;

import com.ixdelin.mobile.module.common.activities.CommonBaseActivity;

/**
 * Base of the product module's screens.
 */
public class BaseActivity extends CommonBaseActivity {
}
