// Stand-in for the REST backend (not available here): a request the backend refuses.
package backend;

/** Thrown by a handler to refuse a request: the reply is code "1" with this message. */
class Refusal extends RuntimeException {
    Refusal(String message) {
        super(message);
    }
}
