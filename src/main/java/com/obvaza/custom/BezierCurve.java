/*
 * Evaluates a quadratic Bezier curve from the start, control and end points stored by setPoints;
 * getX and getY give the coordinates at parameter t.
 */
package com.obvaza.custom;

class BezierCurve {
    private float startX, startY;
    private float controlX, controlY;
    private float endX, endY;

    public void setPoints(float startX, float startY, float controlX, float controlY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.controlX = controlX;
        this.controlY = controlY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Computes (1-t)²·start + 2(1-t)t·control + t²·end, so t = 0 gives startX, t = 1 gives endX,
     * and t = 0.5 weights them 0.25, 0.5 and 0.25.
     */
    float getX(float t) {
        float result;
        float mti = 1 - t;
        result = mti * mti * startX + 2 * mti * t * controlX + t * t * endX;
        return result;
    }

    float getY(float t) {
        float result;
        float mti = 1 - t;
        result = mti * mti * startY + 2 * mti * t * controlY + t * t * endY;
        return result;
    }
}
