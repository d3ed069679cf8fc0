/*
 * An IOException with no message or cause, visible only within this package.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend;

import java.io.IOException;

class NotAuthenticatedException extends IOException {

    NotAuthenticatedException() {
        super();
    }
}
