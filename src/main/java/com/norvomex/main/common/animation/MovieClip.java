/*
 * Plays a frame animation in an ImageView by drawing the current bitmap itself in onDraw. initData
 * reads a comma-separated config from the picture folder: entry 1 names a sound file or the word
 * null, and frame f uses the image named at entry f+5. play shows the current frame;
 * prepareNextFrame then decodes the next one into a small cache and posts AnimRunable 40 ms later,
 * which fires any frame handler, advances with wrap-around and shows that frame, closing the loop.
 * The cache is guarded by its own lock, and hasStop and hasDipose end the loop.
 */
package com.norvomex.main.common.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Vector;

public class MovieClip extends ImageView {

    /**
     * Delay in milliseconds before AnimRunable shows the next frame, giving about 25 frames per
     * second.
     */
    private static final int FrameDuration = 40;
    private String picFolder;
    private Vector<String> picNameList;
    private Bitmap curBm;
    private Paint paint;
    private String actionCfg;
    public boolean isCutMode;
    private class McData{
        String picName;
        Bitmap bmd;
        public McData(String picName, Bitmap bmd) {
            super();
            this.picName = picName;
            this.bmd = bmd;
        }
    }
    private ArrayList<McData> mcDataList = new ArrayList<>();

    private boolean hasStop = false;
    private boolean hasDipose = false;
    private int rX;
    private int rY;
    private int rW;
    private int rH;
    private boolean needPlay = false;
    public int currentFrame = 1;
    public int totalFrames;
    private SparseArray<MovieClipEvent.OnFrameHandler> frame_handler = new SparseArray<>();
    private String lastPicName = null;
    /**
     * Entries 0 to 5 of the config are not frames; getPicIndex maps frame 1 to entry 6.
     */
    private static final int actionTxtFrameStartFrom = 6;
    private MovieClipSound sound;
    private String mp3Path;
    private static final int MaxBufferSize = 1;
    /**
     * Cap on cached bitmaps: when the cache size equals it, the oldest entry is removed before
     * adding, so with the default 1 only the newest decoded frame is kept.
     */
    private int maxBuffer = MaxBufferSize;
    private final AnimRunable animRunable = new AnimRunable();

    public MovieClip(Context context,String picFolder) {
        this(context,picFolder,0,0,-1,-1);
    }

    public MovieClip(Context context,String picFolder,int relativeX,int relativeY,int relativeWidth,int relativeHeight) {
        this(context,picFolder,relativeX,relativeY,relativeWidth,relativeHeight,null);
    }

    public MovieClip(Context context,String picFolder,int relativeX,int relativeY,int relativeWidth,int relativeHeight,String configFileName) {
        super(context);
        this.rX = relativeX;
        this.rY = relativeY;
        this.rW = relativeWidth;
        this.rH = relativeHeight;
        this.picFolder = picFolder;
        this.actionCfg = configFileName;
        paint = new Paint();
        paint.setFilterBitmap(true);
        initData();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if(curBm!=null && !curBm.isRecycled() && !hasDipose){
            // A width of -1, which the shortest constructor passes, draws the bitmap unscaled at
            // the origin.
            if(rW==-1){
                canvas.drawBitmap(curBm, 0,0, paint);
            }else{
                // Cut mode takes the region rX, rY, rW, rH of the bitmap in its own pixels and
                // draws it onto that region scaled by screen density.
                if(isCutMode){
                    canvas.drawBitmap(curBm,
                            AnimUtil.createRect(rX,rY,rW,rH),
                            AnimUtil.genRealRect(rX,rY,rW,rH),paint);
                }else{
                    // A width of 0 keeps the bitmap's own size, scaled by density, at the scaled
                    // offset; any other width stretches the whole bitmap into the scaled box.
                    if(rW == 0){
                        canvas.drawBitmap(
                                curBm,
                                AnimUtil.createRect(0,0,curBm.getWidth(),curBm.getHeight()),
                                AnimUtil.genRealRect(rX,rY,curBm.getWidth(),curBm.getHeight()),paint);
                    }else{
                        canvas.drawBitmap(curBm,
                                AnimUtil.createRect(0,0,curBm.getWidth(),curBm.getHeight()),
                                AnimUtil.genRealRect(rX,rY,rW,rH),paint);
                    }

                }
            }
        }
    }

    /**
     * One handler per frame number, and a second call for the same frame replaces the first;
     * AnimRunable runs it while that frame is current, before advancing.
     */
    public void addFrameScript(int frame,MovieClipEvent.OnFrameHandler handler){
        frame_handler.put(frame, handler);
    }

    /**
     * Re-reads the config and recomputes the sound path and totalFrames; currentFrame is left as
     * it is.
     */
    public void setActionCfg(String actionCfg){
        this.actionCfg = actionCfg;
        initData();
    }

    private void initData() {
        if(actionCfg==null)  actionCfg = "action.txt";
        picNameList = AnimUtil.parseDataByUrl(picFolder+"/"+actionCfg);
        if(picNameList==null) {
            Log.e("MovieClip initData", "MovieClip initData fail "+picFolder+"/"+actionCfg);
            return;
        }
        // The config needs at least two entries or get(1) throws; the literal null means no sound.
        mp3Path = picNameList.get(1).equals("null")?null:picNameList.get(1);//获取音效信息，可能为空，如果为空则不进行音效播放
        // Entries 0 to 5 and the last entry are not counted, so 10 entries give totalFrames 3,
        // drawn from entries 6, 7 and 8.
        totalFrames = picNameList.size()-actionTxtFrameStartFrom-1;
    }
    private int getPicIndex(int frame){
        return frame+actionTxtFrameStartFrom-1;
    }
    public Bitmap getCurrentBmp(){
        String picName = picNameList.get(getPicIndex(currentFrame));
        Bitmap bm = AnimUtil.createBitMap(picFolder+"/"+picName);
        if(mcDataList.size()==maxBuffer){
            mcDataList.remove(0);
        }
        mcDataList.add(new McData(picName, bm));
        return bm;
    }

    /**
     * Posted after a next frame is cached; it retries the current frame only if an earlier attempt
     * found it missing from the cache and set needPlay.
     */
    private class PreparedRunnable implements Runnable{
        @Override
        public void run() {
            if(needPlay){
                needPlay = false;
                showCurFrame(false,true);
            }

        }
    }
    class AnimRunable implements Runnable{
        @Override
        public void run() {
            // Checked first, so a loop posted before stop or gotoAndStop ends without running
            // handlers or advancing.
            if(hasStop) return;
            MovieClipEvent.OnFrameHandler handler = frame_handler.get(currentFrame);
            if(handler!=null) handler.handle();
            // After the last frame the count wraps to 1, so the animation loops until stopped.
            if(currentFrame == totalFrames){
                currentFrame = 1;
            }else{
                currentFrame ++;
            }
            showCurFrame(true,true);
        }
    }
    class PrepareBitmapDataRunnable implements Runnable{
        private int myPrepareFrame;
        public PrepareBitmapDataRunnable(int f){
            this.myPrepareFrame = f;
        }
        @Override
        public void run() {
            // After stop or dispose, no next frame is decoded and PreparedRunnable is not posted.
            if(hasDipose||hasStop)  return;
            String picName = picNameList.get(getPicIndex(myPrepareFrame));
            synchronized (mcDataList) {
                Bitmap bm = AnimUtil.createBitMap(picFolder+"/"+picName);
                if(bm==null){
                    Log.e("createBitMap fail ", "createBitMap fail "+picFolder+"/"+picName);
                    return;
                }
                if(mcDataList.size()==maxBuffer){
                    mcDataList.remove(0);
                }
                mcDataList.add(new McData(picName, bm));
            }
            post(new PreparedRunnable());
        }
    }
    public void play(){
        if(picNameList==null) {
            Log.e("MovieClip initData", "MovieClip initData fail "+picFolder+"/action.txt");
            return;
        }
        // hasStop is cleared before showing the frame so that the loop showCurFrame schedules
        // keeps running.
        this.hasStop = false;
        showCurFrame(false,true);
        // Sound starts only when none is active, so calling play again does not restart it;
        // gotoAndStop drops it.
        if(mp3Path!=null&&sound==null){
            sound = new MovieClipSound();
            sound.play(picFolder+"/"+mp3Path);
        }
    }
    public void gotoAndPlay(){
    }

    private void showCurFrame(boolean fromPreparedRunnable, boolean isGotoNext) {
        String picName = picNameList.get(getPicIndex(currentFrame));
        // When consecutive frames name the same picture, nothing is redrawn and only the next
        // frame is scheduled.
        if(lastPicName!=null&&lastPicName.equals(picName)){
            prepareNextFrame();
            return;
        }
        Bitmap bm = getBmdByName(picName);
        // AnimRunable passes true, so on a cache miss the old bitmap stays on screen until
        // PreparedRunnable retries; calls passing false decode the picture here instead.
        if(bm==null&&fromPreparedRunnable) {
            needPlay = true;
            return;
        }
        if(bm==null&&!fromPreparedRunnable){
            bm = AnimUtil.createBitMap(picFolder+"/"+picName);
            if(bm==null){
                Log.e("createBitMap fail ", "createBitMap fail "+picFolder+"/"+picName);
                return;
            }
            synchronized (mcDataList) {
                if(mcDataList.size()==maxBuffer){
                    mcDataList.remove(0);
                }
                mcDataList.add(new McData(picName, bm));
            }
        }
        this.curBm = bm;
        invalidate();
        lastPicName = picName;
        // Every call in this class passes true, so once a frame is shown the next one is
        // scheduled.
        if(!isGotoNext) return;
        prepareNextFrame();
    }

    private void prepareNextFrame() {
        int next = ((currentFrame==totalFrames)?1:(currentFrame+1));
        // run() is called directly, so the next frame is decoded on this thread before AnimRunable
        // is posted. A pending AnimRunable is taken back first, so only one frame loop runs.
        new PrepareBitmapDataRunnable(next).run();
        removeCallbacks(animRunable);
        postDelayed(animRunable, FrameDuration);
    }
    private Bitmap getBmdByName(String picName) {
        synchronized (mcDataList) {
            for (int i = 0; i < mcDataList.size(); i++) {
                if(mcDataList.get(i).picName.equals(picName)){
                    return mcDataList.get(i).bmd;
                }
            }
            return null;
        }
    }
    public void stop() {
        // Freezes on the current frame by showing it again with hasStop set.
        gotoAndStop(currentFrame);
    }
    public void dispose() {
        // Set before stop so onDraw draws nothing and PrepareBitmapDataRunnable skips; handlers
        // and cached bitmaps are dropped after.
        this.hasDipose = true;
        stop();
        frame_handler.clear();
        synchronized (mcDataList) {
            mcDataList.clear();
        }
    }
    public void gotoAndStop(int targetFrame) {
        // The sound is stopped even when the config failed to load.
        if(sound!=null){
            sound.stop();
            sound=null;
        }
        if(picNameList==null) {
            Log.e("MovieClip initData", "MovieClip initData fail "+picFolder+"/action.txt");
            return;
        }
        // Set before the frame is shown, so the AnimRunable it posts returns at once and no next
        // frame is prepared.
        this.hasStop = true;
        // Out-of-range targets are clamped: 0 becomes 1, and with totalFrames 3 a target of 9
        // becomes 3.
        if(targetFrame<1){
            currentFrame =1;
        }else if(targetFrame>totalFrames){
            currentFrame = totalFrames;
        }else{
            currentFrame = targetFrame;
        }
        showCurFrame(false, true);
    }
    public void setMaxBuffer(int maxBuffer) {
        this.maxBuffer = maxBuffer;
    }
    public void setPaint(Paint paint) {
        // Filtering is switched on for the given paint, so scaled frames are drawn smoothed
        // whatever the caller set.
        paint.setFilterBitmap(true);
        this.paint = paint;
    }

}
