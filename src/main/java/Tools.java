/**
 * Implementations receive the sketch and its frame and report the outcome as a boolean.
 */
interface Tools { /* Muudab skeemi tööriista abil */
    boolean sketchify(Sketch scheme, AmFrame frame);
}
