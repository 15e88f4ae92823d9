// Part of the stand-in for the app's web service: one route's handler.
package stubserver;

/** A returned String goes out as text/plain; anything else as JSON. */
public interface Handler {
    Object handle(Req r) throws Exception;
}
