package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the same activity base that ChatRoom extends.
 */
public class BaseActivity extends AppCompatActivity {
}
