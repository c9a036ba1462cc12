// Stand-in for AdMob's AdListener (not served): no-op callbacks to override.
package t1;

public class c_2 {
    // Loaded.
    public void M() {
    }

    // Closed.
    public void J() {
    }

    // Failed to load.
    public void a(m_2 error) {
    }
}
