/*
 * Adds no entries, so every lookup resolves through Bundle's inherited table.
 */
package oracle.ide.compareapi.res;

public class Bundle_en extends Bundle {
}
