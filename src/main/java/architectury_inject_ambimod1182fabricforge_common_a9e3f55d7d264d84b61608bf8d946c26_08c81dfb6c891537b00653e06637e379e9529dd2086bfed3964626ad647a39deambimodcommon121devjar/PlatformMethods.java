/*
 * Reports the build target as a fixed string: getCurrentTarget always returns "forge".
 */
package architectury_inject_ambimod1182fabricforge_common_a9e3f55d7d264d84b61608bf8d946c26_08c81dfb6c891537b00653e06637e379e9529dd2086bfed3964626ad647a39deambimodcommon121devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() { return "forge"; }

}
