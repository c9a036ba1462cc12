// Stand-in for AdMob's AdRequest and its Builder (not served).
package t1;

public class e_2 {
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
