package lib.linktop.carering;

public final class R {
    private R() {}

    public static final class array {
        private array() {}
        public static final int oem_array;

        static {
            oem_array = 2130903056;
        }
    }
}
