// Stand-in for AdMob's LoadAdError (not served): carries the error text.
package t1;

public class m_2 {
    private final String message;

    public m_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
