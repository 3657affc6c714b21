/*
 * Draws one animated line whose ends follow two DualPathMeasure routes at the shared state's
 * progress, optionally trimming both ends. AppState supplies the paint and holds the scratch
 * points and numbers.
 */
package com.obvaza.custom;

import android.graphics.Canvas;

class LineSegmentDrawer {
    final AppState state;
    private final DualPathMeasure startMeasure;
    private final DualPathMeasure endMeasure;

    LineSegmentDrawer(AppState state, DualPathMeasure startMeasure, DualPathMeasure endMeasure) {
        this.state = state;
        this.startMeasure = startMeasure;
        this.endMeasure = endMeasure;
    }

    final void draw(Canvas canvas) {
        startMeasure.getPosition(state.progress, state.startPoint);
        endMeasure.getPosition(state.progress, state.endPoint);

        if (state.shouldShorten) {
            shortenEnds();
        }

        canvas.drawLine(
                state.startPoint[0], state.startPoint[1],
                state.endPoint[0], state.endPoint[1],
                state.paint
        );
    }

    private void shortenEnds() {
        // Shorten the ends
        state.dx = state.endPoint[0] - state.startPoint[0];
        state.dy = state.endPoint[1] - state.startPoint[1];
        state.length = (float) Math.sqrt(state.dx * state.dx + state.dy * state.dy);

        // The start moves trimDistance toward the end and the end moves trimDistance toward the
        // start: (0,0) to (10,0) with trimDistance 2 gives (2,0) to (8,0).
        state.startRatio = (state.length - state.trimDistance) / state.length;
        state.endRatio = state.trimDistance / state.length;
        // The start lines read endPoint before it is overwritten below, so they must run first.
        state.startPoint[0] = state.endPoint[0] - state.dx * state.startRatio;
        state.startPoint[1] = state.endPoint[1] - state.dy * state.startRatio;
        state.endPoint[0] = state.endPoint[0] - state.dx * state.endRatio;
        state.endPoint[1] = state.endPoint[1] - state.dy * state.endRatio;
    }
}
