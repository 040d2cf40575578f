package media.compat;

/**
 * Declares nothing beyond the inherited contract, so implementations supply all of the behavior.
 */
public interface AudioAttributesApi extends r0.b_2 {

}
