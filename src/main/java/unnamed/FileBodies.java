package unnamed;

/**
 * PartBody under DeviceAcquisitionActivity's name.
 */
public class FileBodies extends PartBody {
}
