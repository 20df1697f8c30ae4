/*
 * Callback that hands a video identifier string to its implementer.
 */
package com.lorritec.copa.mx.app.adapters;

public interface Videolisten {
    void callbackVideo(String idVideo);
}
