/*
 * Stand-in for the full app's sign-in screen: sign-in is a service that is not rebuilt here. It takes a
 * user id and stores it through SessionManager, so that a claim can go on afterwards; an empty id signs
 * nobody in.
 */
package com.ixdelin.mobile.module.common.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdelin.mobile.module.common.R;
import com.ixdelin.mobile.module.common.utils.SessionManager;

public class LoginActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText userIdText = new EditText(this);
        userIdText.setHint(R.string.login_user_id);
        Button button = new Button(this);
        button.setText(R.string.login_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = userIdText.getText().toString().trim();
                if (!TextUtils.isEmpty(userId)) {
                    SessionManager.getInstance().signIn(LoginActivity.this, userId, false);
                    finish();
                }
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(userIdText);
        layout.addView(button);
        setContentView(layout);
    }
}
