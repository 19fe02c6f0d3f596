// Stand-in for a particle effect library, which is not served. oneShot() bursts images of the
// drawable from the emitter's centre over the activity's content, each moving in a random
// direction at a random speed (px per ms) in the range setSpeedRange() set, and removes them
// after the time to live.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    public final Activity activity;
    public final int maxParticles;
    public final int drawableResId;
    public final long timeToLive;
    public float minSpeed;
    public float maxSpeed;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public void setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public void oneShot(View emitter, int count) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] rootAt = new int[2];
        emitter.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        float x = at[0] - rootAt[0] + emitter.getWidth() / 2f;
        float y = at[1] - rootAt[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            root.addView(particle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
            particle.animate().translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance).setDuration(timeToLive);
            root.postDelayed(() -> root.removeView(particle), timeToLive);
        }
    }
}
