/*
 * A SurfaceView subclass that adds no behavior; its three constructors pass straight to the
 * superclass, so it can be built in code or inflated from layout XML, with or without a default
 * style.
 */
package net.zenritra.sniperplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SniperPlayerVideoView extends SurfaceView {

    public SniperPlayerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SniperPlayerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SniperPlayerVideoView(Context context) {
        super(context);
    }

}
