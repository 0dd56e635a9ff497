/*
 * Receives touch and key input for the GL view. Each touch event updates a per-pointer record in
 * map. Every stored pointer is then sent to native code with its phase, and ended or cancelled
 * ones are dropped, so native code sees each live finger on every event. Key events are copied and
 * queued onto the render thread, where ABCJavaRenderer passes their codes to native code.
 */
package com.abc.engine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ABCSurfaceView extends GLSurfaceView {
    public ABCSurfaceView(Context context) 
    {
        super(context);
        // The renderer is a field initializer, so it already exists when this line runs.
        setRenderer(mRenderer);
    }
    
 // Touch events
    private static native void nativeTouchEvent(int aX, int aY, int aTouchId, int aTouchPhase, float aValue);
    private class ABCTouch 
    {
	    public float touchX;
	    public float touchY;
	    public int touchId;
	    public int touchPhase;
    }
    
    static final int MAX_TOUCH = 10;            // The max multitouch
    HashMap<Integer, ABCTouch> map = new HashMap<Integer, ABCTouch>();
    ABCJavaRenderer mRenderer = new ABCJavaRenderer();
    
    // Send all touches from the map to native and drop the ended/cancelled ones
    // Phases: 0 began, 1 moved, 3 ended, 4 cancelled
    public void processTouchMap() 
    {
        Collection<ABCTouch> c = map.values();
        Iterator<ABCTouch> itr = c.iterator();
        while(itr.hasNext()) 
        {
            ABCTouch curTouch = itr.next();
            // Positions are truncated to whole pixels.
            nativeTouchEvent((int)curTouch.touchX, (int)curTouch.touchY, curTouch.touchId, curTouch.touchPhase, 0); // 0 is no pressure
            // A touch is removed only after its ended or cancelled phase has been sent once.
            if(curTouch.touchPhase == 3 || curTouch.touchPhase == 4)
                itr.remove();
        }
    }
    
    
    @Override
    public boolean onTouchEvent(final MotionEvent event) 
    {
        // Index of the pointer this action concerns, packed in the action's second byte; e.g.
        // 0x0105 is a pointer-down for index 1.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        
        ABCTouch t = map.get(pointerId);
        if (t == null)
        {
            t = new ABCTouch();
            t.touchId = pointerId;
            map.put(pointerId, t);
        }
       
        int touchPhase;
       
        // Any other action counts as cancelled (4).
        switch(event.getAction() & MotionEvent.ACTION_MASK) 
        {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
            touchPhase = 0;
            break;
            
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP: 
            touchPhase = 3; 
            break;
            
        case MotionEvent.ACTION_MOVE:
            touchPhase = 1;
            break;
            
        case MotionEvent.ACTION_CANCEL:
            touchPhase = 4;
            break;
            
        default: 
            touchPhase = 4;
            break;
        }
        
        // Only the acting pointer gets this phase here; other pointers keep their stored phase
        // unless the action is a move.
        t.touchPhase = touchPhase;

        // Update the position of every pointer; a move does not revive an ended/cancelled touch
        for(int i = 0; i < event.getPointerCount(); ++i) 
        {
            int curId = event.getPointerId(i);
            ABCTouch curTouch = map.get(curId);
            // A pointer not yet in the map is added as began.
            if(curTouch == null) 
            {
                curTouch = new ABCTouch();
                curTouch.touchId = curId;
                curTouch.touchPhase = 0;
                map.put(curId, curTouch);
            }

            curTouch.touchX = event.getX(i);
            curTouch.touchY = event.getY(i);

            // A move sets phase 1 on every live pointer.
            if(touchPhase == 1) 
            {
                if(curTouch.touchPhase == 3 || curTouch.touchPhase == 4)
                    continue;
                curTouch.touchPhase = touchPhase;
            }
        }
        
        processTouchMap();
        
        return true;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The event is copied and the runnable runs later on the render thread, so native key
    	// calls run on the same thread as drawing.
    	final KeyEvent tEvent = new KeyEvent(event);
    	
    	queueEvent(new Runnable() {
            public void run() {
                mRenderer.onKeyDown(keyCode, tEvent);
            }});
    	return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	final KeyEvent tEvent = new KeyEvent(event);
    	
    	// Queued the same way as onKeyDown, for key release.
    	queueEvent(new Runnable() {
            public void run() {
                mRenderer.onKeyUp(keyCode, tEvent);
            }});
    	return super.onKeyUp(keyCode, event);
    }
}
