package brimebex.future.photo.editor.birthdays.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the birthday screens; each sets BlueTheme (an AppCompat theme) before super.onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
