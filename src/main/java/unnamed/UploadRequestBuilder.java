package unnamed;

/**
 * RequestBuilder2 under HomestayCollectionActivity's name.
 */
public class UploadRequestBuilder extends RequestBuilder2 {
}
