// Stand-in for the app's AppCompatActivity under an obfuscated name: a plain Activity.
package d;

public class d_2 extends android.app.Activity {
}
