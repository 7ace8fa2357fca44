package app.sdk.support.tag;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the task SDK's activities.
 */
public class BaseActivity2 extends AppCompatActivity {
}
