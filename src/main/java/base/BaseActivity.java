package base;

import d.d_2;

/**
 * Base of the app's screens: the same activity base that ChatRoom extends.
 */
public class BaseActivity extends d_2 {
}
