package obvano.topstar.photo.frame.editor;

import android.app.Activity;

/** The main screen that Start opens. */
public class MainActivity extends Activity {
}
