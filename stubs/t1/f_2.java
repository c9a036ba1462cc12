// Stand-in for AdMob's AdSize (not served): only the banner size.
package t1;

public enum f_2 {
    m
}
