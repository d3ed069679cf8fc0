// Stand-in for the ArcGIS Runtime SDK (not available here): builds an envelope from another.
package com.esri.arcgisruntime.geometry;

public class EnvelopeBuilder {
    private Envelope envelope;

    public EnvelopeBuilder(Envelope envelope) {
        this.envelope = envelope;
    }

    /** Scales width and height by factor about the centre. */
    public void expand(double factor) {
        envelope = new Envelope(envelope.getCenter(), envelope.getWidth() * factor, envelope.getHeight() * factor);
    }

    public Envelope getExtent() { return envelope; }
}
