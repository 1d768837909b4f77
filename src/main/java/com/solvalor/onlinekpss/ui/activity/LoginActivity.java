/*
 * Login screen that accepts a name and goes straight to the main screen. A blank name is refused
 * with a toast. Otherwise it stores the trimmed name and a freshly generated password. It then
 * opens the main screen and finishes, so Back does not return to the login.
 */
package com.solvalor.onlinekpss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.R;

import java.util.UUID;

public class LoginActivity extends AppCompatActivity {
	private EditText mEditTextUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mEditTextUsername = (EditText) findViewById(R.id.EditTextUsername);
		findViewById(R.id.ButtonLogin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				login();
			}
		});
	}

	private void login() {
		// Trimming first means a name of only spaces is treated as empty.
		String username = mEditTextUsername.getText().toString().trim();
		if (username.isEmpty()) {
			Toast.makeText(this, R.string.empty_username, Toast.LENGTH_SHORT).show();
			return;
		}
		PreferenceManager preference = PreferenceManager.getPreferenceManager(this);
		preference.setUsername(username);
		// 36 characters: StartAppHandler clears passwords shorter than 15
		preference.setPassword(UUID.randomUUID().toString());
		// The name and password are saved before the main screen opens, because that screen reads
		// the username in onCreate.
		startActivity(new Intent(this, KPSSLigiMainActivity.class));
		finish();
	}
}
