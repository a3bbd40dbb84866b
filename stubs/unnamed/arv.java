/* Stand-in for the Remote Config settings (see arr); arv.a is their builder. */
package unnamed;

public class arv {

    final boolean developerMode;

    private arv(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public static class a {

        private boolean developerMode;

        public a a(boolean developerMode) {
            this.developerMode = developerMode;
            return this;
        }

        public arv a() {
            return new arv(developerMode);
        }
    }
}
