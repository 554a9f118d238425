package unnamed;

/**
 * RequestBuilder2 under HousingDetailsActivity's name.
 */
public class HttpRequestBuilder extends RequestBuilder2 {
}
