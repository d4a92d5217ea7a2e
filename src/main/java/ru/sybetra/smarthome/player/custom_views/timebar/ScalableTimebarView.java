/*
 * Draws a zoomable time ruler that is much wider than the screen and slides it under the screen
 * with layout(), so that the time at the screen centre is currentTimeInMillisecond. The width in
 * the layout params is the timeline length. measureWidth adds one screen width of padding and
 * derives pixelsPerSecond from that length. onDraw draws ticks, labels, record segments, event
 * markers and the cursor for the visible span only, then re-lays the view out to centre the
 * current time. Drags move the view and recompute the current time, while pinches, buttons or a
 * numeric value change the layout width and pick one of five tick criteria. Listeners receive move
 * and scale callbacks.
 */
package ru.sybetra.smarthome.player.custom_views.timebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import ru.sybetra.smarthome.R;

public class ScalableTimebarView extends View {
    /**
     * Key tick step of the coarsest criterion, so that level shows one labelled tick per day.
     */
    public static final int SECONDS_PER_DAY = 86400;

    /**
     * Record segments indexed by the start of each day they cover, as returned by
     * getCoverDateZeroOClockList. A segment spanning several days is stored under each of those
     * keys, and each set call rebuilds the map from scratch.
     */
    private Map<Long, List<RecordDataExistTimeSegment>> recordDataExistTimeClipsListMap = new HashMap<>();
    /**
     * Event segments keyed by their start time. When two events share a start, the later one in
     * list order replaces the earlier.
     */
    private Map<Long, EventDataExistTimeSegment> eventDataExistTimeClipsListMap = new HashMap<>();
    /**
     * True until the first onDraw. That first pass only captures zoomValue and applies the
     * standard width, and draws nothing.
     */
    private boolean notInited = true;


    //总时间轴长度，单位是s
    private long WHOLE_TIMEBAR_TOTAL_SECONDS;

    //The timezone offset of players.
    private String timezone;
    /**
     * Offset of the chosen zone from UTC, taken when updateTimezoneOffset last ran. It is added to
     * UTC seconds so that tick alignment and labels follow that zone's wall clock.
     */
    private int timezoneOffsetInSeconds = 0;

    /**
     * getTimeStringFromLong turns the '-' into a line break, so day-level labels show the day
     * above the month.
     */
    private final String DATE_FORMAT = "dd-MMM";
    private final String TIME_FORMAT = "HH:mm";

    //屏幕尺寸
    private int screenWidth;
    private int screenHeight;

    //每秒对应的像素数
    private float pixelsPerSecond = 0;

    //初始化时，当前时间，最早时间，最晚时间
    private long currentTimeInMillisecond;
    /**
     * Time at view x = screenWidth/2, where the left padding ends. Every x coordinate in onDraw
     * and every time derived from a drag is measured from this value.
     */
    private long mostLeftTimeInMillisecond;
    private long mostRightTimeInMillisecond;

    //移动后View左侧对应的时间，移动后View右侧对应的时间
    private long screenLeftTimeInMillisecond;
    /**
     * Cached copies that the screen-edge getters overwrite each time they are called.
     */
    private long screenRightTimeInMillisecond;


    /**
     * Shared paint for all shapes. onDraw resets its colour and style before each kind of shape.
     */
    Paint timebarPaint = new Paint();
    TextPaint keyTickTextPaint = new TextPaint();


    private final int TICK_TEXT_TO_TICK_MARGIN_IN_DP = 4;//刻度文字与刻度间的间隔

    private int VIEW_HEIGHT_IN_DP = 125;
    //关键帧厚度
    private int COLORED_RECORDBAR_HEIGHT_IN_DP = 40;

    //bottom 的厚度， 不算进关键帧内
    private int COLORED_RECORDBAR_PADDING_IN_DP = 3;
    private final int KEY_TICK_TEXT_SIZE_IN_SP = 10;

    private final String TICK_COLOR = "#33ffffff";

    private final int BIG_TICK_HEIGHT_IN_DP = 28;
    private final int SMALL_TICK_HEIGHT_IN_DP = 18;

    private final int BIG_TICK_HALF_WIDTH_IN_DP = 2;
    private final int SMALL_TICK_HALF_WIDTH_IN_DP = 1;

    private final int COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN_IN_DP = 5;
    private final int MIDDLE_CURSOR_BITMAP_SCALED_WIDTH_IN_DP = 13;

    /**
     * Pixel sizes, converted once at construction from the dp constants above.
     */
    private final int BIG_TICK_HALF_WIDTH = DeviceUtil.dip2px(BIG_TICK_HALF_WIDTH_IN_DP);
    private final int BIG_TICK_HEIGHT = DeviceUtil.dip2px(BIG_TICK_HEIGHT_IN_DP);

    private final int SMALL_TICK_HALF_WIDTH = DeviceUtil.dip2px(SMALL_TICK_HALF_WIDTH_IN_DP);
    private final int SMALL_TICK_HEIGHT = DeviceUtil.dip2px(SMALL_TICK_HEIGHT_IN_DP);

    private final int KEY_TICK_TEXT_SIZE = DeviceUtil.dip2px(KEY_TICK_TEXT_SIZE_IN_SP);

    private final int TICK_TEXT_TO_TICK_MARGIN = DeviceUtil.dip2px(TICK_TEXT_TO_TICK_MARGIN_IN_DP);

    private final int VIEW_HEIGHT = DeviceUtil.dip2px(VIEW_HEIGHT_IN_DP);

    private final int COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN =
            DeviceUtil.dip2px(COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN_IN_DP);
    private final int COLORED_RECORDBAR_HEIGHT
            = DeviceUtil.dip2px(COLORED_RECORDBAR_HEIGHT_IN_DP);
    private final int COLORED_RECORDBAR_PADDING = DeviceUtil.dip2px(COLORED_RECORDBAR_PADDING_IN_DP);

    /**
     * When false, touch events bypass the scale detector and a second pointer does not switch to
     * ZOOM mode.
     */
    private boolean canZoomTouch = true;


    //中间定位视频的标识光标_
    private Bitmap middle_cursor_bitmap_original_size = BitmapFactory.decodeResource(getResources(),
            R.drawable.ic_jp_video_middle);
    /**
     * Cursor image stretched to 13 dp wide and the full view height. onDraw draws it centred on
     * the current time.
     */
    private Bitmap middle_cursor_bitmap = Bitmap.createScaledBitmap(middle_cursor_bitmap_original_size,
            DeviceUtil.dip2px(MIDDLE_CURSOR_BITMAP_SCALED_WIDTH_IN_DP), VIEW_HEIGHT, false);
    private boolean middleCursorVisible = true;


    //时间轴刻度的标准
    //key: 整数升序, keyTickInSecond:带文字的大刻度，minTickInSecond:小刻度
    //value: 每个key中含有的value
    private Map<Integer, TimebarTickCriterion> timebarTickCriterionMap = new HashMap<>();
    /**
     * Replaced by the map size in initTimebarTickCriterionMap, where it becomes 5. Index 0 is the
     * finest criterion (10 minutes per screen) and 4 the coarsest (6 days per screen).
     */
    private int timebarTickCriterionCount = 5;
    //当前使用的刻度标准的下标
    private int currentTimebarTickCriterionIndex;

    /**
     * Held by reference, not copied. onDraw walks it by index, starting from the first segment of
     * the first visible day.
     */
    private List<RecordDataExistTimeSegment> recordDataExistTimeClipsList = new ArrayList<>();
    private List<EventDataExistTimeSegment> eventDataExistTimeClipsList = new ArrayList<>();


    /*
     当前滑动的融洽啊比，上一次点击时在屏幕上的位置，由于widget是不能获取点击位置的，所以我们必须自己获取
      */
    private int mode;

    /**
     * mode takes one of these three values. ACTION_DOWN sets DRAG, a second pointer sets ZOOM, and
     * ACTION_UP resets it to NONE. Only DRAG moves the bar.
     */
    private static final int NONE = 0;
    //移动
    private static final int DRAG = 1;
    //缩放
    private static final int ZOOM = 2;

    /**
     * Raw screen coordinates of the previous touch event, so each move applies only the delta
     * since that event.
     */
    float lastX;
    float lastY;

    private ScaleGestureDetector scaleGestureDetector;


    /*
    缩放控件是否需要重新布局的标准，重新布局的目的是为了让缩放中心发生变换
    即不管用什么方法操作缩放控件：手指触摸-ScaleTouch还是按钮-ButtonScale，
    只要发生了缩放，justScaledByPressingButton就会被设为ture，notify OnBarScaledListener的onBarScaleFinish方法
    并在onMeasure-layout的时候将值改回来
     */
    private boolean justScaledByPressingButton = false;

    private OnBarMoveListener mOnBarMoveListener;

    public void setOnBarMoveListener(OnBarMoveListener mOnBarMoveListener) {
        this.mOnBarMoveListener = mOnBarMoveListener;
    }

    private OnBarScaledListener mOnBarScaledListener;

    public void setOnBarScaledListener(OnBarScaledListener mOnBarScaledListener) {
        this.mOnBarScaledListener = mOnBarScaledListener;
    }


    public ScalableTimebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ScalableTimebarView(Context context) {
        super(context);
        init(null);
    }

    public ScalableTimebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Smallest screen width in dp, read from the current configuration.
     */
    public int getSW() {
        return this.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /**
     * Update the timezone offset in seconds based on current timezone.
     */
    private void updateTimezoneOffset() {
        // The offset is taken for the current instant and kept until this method runs again.
        DateTime dt = new DateTime();
        // A null id uses the device default zone. An id that Joda does not recognise makes forID
        // throw IllegalArgumentException.
        DateTimeZone timeZone = timezone == null ? DateTimeZone.getDefault() : DateTimeZone.forID(timezone);
        timezoneOffsetInSeconds = timeZone.getOffset(dt) / 1000;
    }

    /**
     * Keeps the caller's list and rebuilds the per-day map. After a null list the map is empty and
     * onDraw skips record drawing.
     */
    public void setRecordDataExistTimeClipsList(List<RecordDataExistTimeSegment> recordDataExistTimeClipsList) {
        this.recordDataExistTimeClipsList = recordDataExistTimeClipsList;
        arrangeRecordDataExistTimeClipsIntoMap(recordDataExistTimeClipsList);
    }

    ;

    /**
     * Keeps the caller's list and rebuilds the start-time map. onDraw draws markers only when this
     * list is non-null and non-empty.
     */
    public void setEventDataExistTimeClipsList(List<EventDataExistTimeSegment> eventDataExistTimeClipsList) {
        this.eventDataExistTimeClipsList = eventDataExistTimeClipsList;
        arrangeEventDataExistTimeClipsIntoMap(eventDataExistTimeClipsList);
    }
    ;




    /**
     * Converts half a screen of pixels to milliseconds and subtracts it from the current time.
     * Example: screenWidth 1080 at 0.05 px/s gives 540/0.05 = 10800 s, so the left edge is the
     * current time minus 3 h. The result is also stored in the cached field.
     */
    public long getScreenLeftTimeInMillisecond() {
        screenLeftTimeInMillisecond = getCurrentTimeInMillisecond() - (long)((screenWidth * 1000.0f / 2.0f) / pixelsPerSecond);
        return screenLeftTimeInMillisecond;
    }

    /**
     * Mirror of the left edge: the current time plus half a screen in milliseconds, also cached.
     */
    public long getScreenRightTimeInMillisecond() {
        screenRightTimeInMillisecond = getCurrentTimeInMillisecond() + (long)((screenWidth * 1000.0f / 2.0f) / pixelsPerSecond);
        return  screenRightTimeInMillisecond;
    }

    /**
     * No invalidate here; the new offset is used for labels and tick alignment on the next draw.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
        updateTimezoneOffset();
    }


    /**
     * Adds each segment once under every day key it covers, keeping input order within each day's
     * list. onDraw starts drawing from the first element of a day's list.
     */
    private void arrangeRecordDataExistTimeClipsIntoMap(List<RecordDataExistTimeSegment> recordDataExistTimeSegments){
        recordDataExistTimeClipsListMap = new HashMap<>();
        if (recordDataExistTimeSegments!= null) {
            for    (RecordDataExistTimeSegment existTimeSegment : recordDataExistTimeSegments){
                List<Long> coveredDates = existTimeSegment.getCoverDateZeroOClockList();
                for (Long coveredDate : coveredDates){
                    List<RecordDataExistTimeSegment> value = recordDataExistTimeClipsListMap.get(coveredDate);
                    if (value == null){
                        value = new ArrayList<>();
                        recordDataExistTimeClipsListMap.put(coveredDate, value);
                    }
                    value.add(existTimeSegment);
                }
            }
        }
        invalidate();
    };

    private void arrangeEventDataExistTimeClipsIntoMap(List<EventDataExistTimeSegment> eventDataExistTimeSegments){
        eventDataExistTimeClipsListMap = new HashMap<>();
        if((eventDataExistTimeSegments!=null)){
            for (EventDataExistTimeSegment existTimeSegment: eventDataExistTimeSegments  ){
                // Rebuilt on each set call, so events from a previous list do not remain in the
                // map.
                eventDataExistTimeClipsListMap.put(existTimeSegment.getStartTimeInMillisecond(), existTimeSegment);
            }
        }
        invalidate();

    };


    /*
    根据传进来的时间来设定时间轴长度
     */
    public void initTimebarLengthAndPosition(long mostLeftTimeInMillisecond, long mostRightTimeInMillisecond,
                                             long currentTimeInMillisecond) {
        // Needs non-null layout params, for example after the view is added to a parent, because
        // resetToStandardWidth writes the width into them. The criteria lengths are rebuilt for
        // the new range and the view shows the 6-hours-per-screen level.
        this.mostLeftTimeInMillisecond = mostLeftTimeInMillisecond;
        this.mostRightTimeInMillisecond = mostRightTimeInMillisecond;
        this.currentTimeInMillisecond = currentTimeInMillisecond;

        // Example: a 7-day range gives 604800 s, and every criterion's view length scales with
        // this value.
        WHOLE_TIMEBAR_TOTAL_SECONDS = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;

        initTimebarTickCriterionMap();

        resetToStandardWidth();
        setCurrentTimebarTickCriterionIndex(2);
    }

    /**
     * Default range is the 168 hours ending one hour before now, with the current time three hours
     * before now. initTimebarLengthAndPosition replaces these values.
     */
    private void init(AttributeSet attrs) {
        //获取屏幕尺寸
        screenWidth = DeviceUtil.getScreenResolution(getContext())[0];
        screenHeight = DeviceUtil.getScreenResolution(getContext())[1];

        long currentTimeMillis = System.currentTimeMillis();
        mostLeftTimeInMillisecond = currentTimeMillis - 168 * 3600 * 1000 - 60 * 60 * 1000;
        mostRightTimeInMillisecond = currentTimeMillis - 60 * 60 * 1000;

        currentTimeInMillisecond = currentTimeMillis - 3 * 3600 * 1000;

        // getWidth() is still 0 during construction, so the pixelsPerSecond set on the next line
        // is provisional. measureWidth and onDraw recompute it from the laid-out width.
        WHOLE_TIMEBAR_TOTAL_SECONDS = (mostRightTimeInMillisecond - mostLeftTimeInMillisecond) / 1000;
        //精确到秒
        pixelsPerSecond = 1.0f * (getWidth() - screenWidth) / WHOLE_TIMEBAR_TOTAL_SECONDS;

        initTimebarTickCriterionMap();

        setCurrentTimebarTickCriterionIndex(3);

        keyTickTextPaint.setTextSize(KEY_TICK_TEXT_SIZE);
        keyTickTextPaint.setColor(Color.WHITE);

        // Each step of a pinch feeds its incremental factor to scaleTimebarByFactor. The end of
        // the pinch sets the flag that makes onMeasure report onBarScaleFinish.
        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener
                = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the span ratio since the previous event, so applying it to the
                // current width compounds across the whole gesture.
                scaleTimebarByFactor(detector.getScaleFactor(), false);
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Set once per gesture rather than per step, so the finish callback fires once for
                // each pinch.
                justScaledByPressingButton = true;
            }
        };

        scaleGestureDetector = new ScaleGestureDetector(getContext(), onScaleGestureListener);
    };

    /**
     * Multiplies the timeline length (view width minus the screen-width padding) by the factor,
     * then picks the criterion nearest that length, switching at midpoints between neighbours.
     * Lengths above level 0 or below level 4 are clamped to those levels. Example: with level 2 at
     * 30240 and level 3 at 5040 the switch point is 17640, so 20000 keeps level 2 and 15000
     * selects level 3. The new width takes effect through setLayoutParams and the measure pass
     * that follows.
     */
    public void scaleTimebarByFactor(float factor, boolean byButton) {
        int currentWidth = (int) ((getWidth() - screenWidth) * factor);

        // A length exactly equal to level 0's length matches none of the branches, so the index
        // and width stay as computed.
        if (currentWidth > timebarTickCriterionMap.get(0).getViewLength()) {
            setCurrentTimebarTickCriterionIndex(0);
            currentWidth = timebarTickCriterionMap.get(0).getViewLength();
        } else if ((currentWidth < timebarTickCriterionMap.get(0).getViewLength())
                && (currentWidth >= getAverageWidthForTwoCriterion(0, 1))) {
            setCurrentTimebarTickCriterionIndex(0);
        } else if (currentWidth < getAverageWidthForTwoCriterion(0, 1)
                && (currentWidth >= getAverageWidthForTwoCriterion(1, 2))) {
            setCurrentTimebarTickCriterionIndex(1);
        } else if (currentWidth < getAverageWidthForTwoCriterion(1, 2)
                && (currentWidth >= getAverageWidthForTwoCriterion(2, 3))) {
            setCurrentTimebarTickCriterionIndex(2);
        } else if (currentWidth < getAverageWidthForTwoCriterion(2, 3)
                && (currentWidth >= getAverageWidthForTwoCriterion(3, 4))) {
            setCurrentTimebarTickCriterionIndex(3);
        } else if (currentWidth < getAverageWidthForTwoCriterion(3, 4)
                && (currentWidth >= timebarTickCriterionMap.get(4).getViewLength())) {
            setCurrentTimebarTickCriterionIndex(4);
        } else if (currentWidth < timebarTickCriterionMap.get(4).getViewLength()) {
            setCurrentTimebarTickCriterionIndex(4);
            currentWidth = timebarTickCriterionMap.get(4).getViewLength();
        }
        // Here only button scaling sets the flag. Pinch scaling sets it in onScaleEnd instead.
        if (byButton) {
            justScaledByPressingButton = true;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = currentWidth;
        setLayoutParams(layoutParams);

    }
    /**
     * Base width captured from the layout params on the first draw. scaleTimebarByValue multiplies
     * this base, not the current width, so a given value always maps to the same width.
     */
    private int zoomValue;
    /**
     * Maps a value to a width factor. Below 15 the factor is 0.7*(1-e^(-0.1v)); from 15 it is
     * 0.5*e^((v-14)/3). Examples: v=5 gives 0.275, v=14 gives 0.527, v=15 gives 0.698 and v=20
     * gives 3.69. The product with zoomValue is then clamped and given a criterion in the same way
     * as scaleTimebarByFactor.
     */
    public void scaleTimebarByValue(float scaleValue) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A negative base is a layout constant such as MATCH_PARENT rather than a pixel count, so
        // the current explicit width is used instead.
        if(zoomValue < 0)
            zoomValue = layoutParams.width;
        float factor;
        if (scaleValue < 15) {
            factor = (float) (((1.0 - Math.exp(-0.1 * scaleValue)) * 0.7));
        } else {
            factor = (float) (Math.exp((scaleValue - 14) / 3f) * 0.5);
        }
        int currentWidth = (int) (zoomValue * factor);

        if (currentWidth > timebarTickCriterionMap.get(0).getViewLength()) {
            setCurrentTimebarTickCriterionIndex(0);
            currentWidth = timebarTickCriterionMap.get(0).getViewLength();
        } else if ((currentWidth < timebarTickCriterionMap.get(0).getViewLength())
                && (currentWidth >= getAverageWidthForTwoCriterion(0, 1))) {
            setCurrentTimebarTickCriterionIndex(0);
        } else if (currentWidth < getAverageWidthForTwoCriterion(0, 1)
                && (currentWidth >= getAverageWidthForTwoCriterion(1, 2))) {
            setCurrentTimebarTickCriterionIndex(1);
        } else if (currentWidth < getAverageWidthForTwoCriterion(1, 2)
                && (currentWidth >= getAverageWidthForTwoCriterion(2, 3))) {
            setCurrentTimebarTickCriterionIndex(2);
        } else if (currentWidth < getAverageWidthForTwoCriterion(2, 3)
                && (currentWidth >= getAverageWidthForTwoCriterion(3, 4))) {
            setCurrentTimebarTickCriterionIndex(3);
        } else if (currentWidth < getAverageWidthForTwoCriterion(3, 4)
                && (currentWidth >= timebarTickCriterionMap.get(4).getViewLength())) {
            setCurrentTimebarTickCriterionIndex(4);
        } else if (currentWidth < timebarTickCriterionMap.get(4).getViewLength()) {
            setCurrentTimebarTickCriterionIndex(4);
            currentWidth = timebarTickCriterionMap.get(4).getViewLength();
        }

        // Always sets the flag, so the next onMeasure reports onBarScaleFinish.
        justScaledByPressingButton = true;
        layoutParams.width = currentWidth;
        setLayoutParams(layoutParams);
    }

    /**
     * Adds the two int lengths and divides as ints before widening to float, so the midpoint is
     * truncated. Example: 30240 and 5041 give 17640.
     */
    private float getAverageWidthForTwoCriterion(int a, int b) {
        return (timebarTickCriterionMap.get(a).getViewLength() + timebarTickCriterionMap.get(b).getViewLength()) / 2;
    }

    //定义每个不同大小比例下的不同内容
    private void initTimebarTickCriterionMap() {
        // Each criterion holds the seconds shown per screen, the labelled key tick step, the minor
        // tick step, a label pattern, and the timeline length that fits those seconds into one
        // screen: screenWidth * totalSeconds / secondsPerScreen. Example: 1080 px, 604800 s and
        // 600 s per screen give 1088640 px.
        TimebarTickCriterion timebarTickCriterion_10_mins = new TimebarTickCriterion();
        timebarTickCriterion_10_mins.setTotalSecondsInOneScreen(10 * 60);
        timebarTickCriterion_10_mins.setKeyTickInSecond(60);
        timebarTickCriterion_10_mins.setMinTickInSecond(6);
        timebarTickCriterion_10_mins.setDataPattern(TIME_FORMAT);
        timebarTickCriterion_10_mins.setViewLength(
                (int) (
                        ((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / timebarTickCriterion_10_mins.getTotalSecondsInOneScreen())
                ));
        timebarTickCriterionMap.put(0, timebarTickCriterion_10_mins);

        TimebarTickCriterion timebarTickCriterion_60_mins = new TimebarTickCriterion();
        timebarTickCriterion_60_mins.setTotalSecondsInOneScreen(60 * 60);
        timebarTickCriterion_60_mins.setKeyTickInSecond(600);
        timebarTickCriterion_60_mins.setMinTickInSecond(60);
        timebarTickCriterion_60_mins.setDataPattern(TIME_FORMAT);
        timebarTickCriterion_60_mins.setViewLength(
                (int) (
                        ((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / timebarTickCriterion_60_mins.getTotalSecondsInOneScreen())
                ));
        timebarTickCriterionMap.put(1, timebarTickCriterion_60_mins);

        TimebarTickCriterion timebarTickCriterion_360_mins = new TimebarTickCriterion();
        timebarTickCriterion_360_mins.setTotalSecondsInOneScreen(60 * 60 * 6);
        timebarTickCriterion_360_mins.setKeyTickInSecond(3600);
        timebarTickCriterion_360_mins.setMinTickInSecond(300);
        timebarTickCriterion_360_mins.setDataPattern(TIME_FORMAT);
        timebarTickCriterion_360_mins.setViewLength(
                (int) (
                        ((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / timebarTickCriterion_360_mins.getTotalSecondsInOneScreen())
                ));
        timebarTickCriterionMap.put(2, timebarTickCriterion_360_mins);

        TimebarTickCriterion timebarTickCriterion_2160_mins = new TimebarTickCriterion();
        timebarTickCriterion_2160_mins.setTotalSecondsInOneScreen((60 * 60 * 6) * 6);
        timebarTickCriterion_2160_mins.setKeyTickInSecond(3600*6);
        timebarTickCriterion_2160_mins.setMinTickInSecond(1800);
        timebarTickCriterion_2160_mins.setDataPattern(TIME_FORMAT);
        timebarTickCriterion_2160_mins.setViewLength(
                (int) (
                        ((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / timebarTickCriterion_2160_mins.getTotalSecondsInOneScreen())
                ));
        timebarTickCriterionMap.put(3, timebarTickCriterion_2160_mins);

        // Coarsest level: 6 days per screen, one labelled tick per day, a minor tick every 2
        // hours, and day-month labels.
        TimebarTickCriterion timebarTickCriterion_144_hours = new TimebarTickCriterion();
        timebarTickCriterion_144_hours.setTotalSecondsInOneScreen(24 * 3600 * 6);
        timebarTickCriterion_144_hours.setKeyTickInSecond(SECONDS_PER_DAY);
        timebarTickCriterion_144_hours.setMinTickInSecond(2 * 3600);
        timebarTickCriterion_144_hours.setDataPattern(DATE_FORMAT);
        timebarTickCriterion_144_hours.setViewLength(
                (int) (
                        ((float) screenWidth * WHOLE_TIMEBAR_TOTAL_SECONDS / timebarTickCriterion_144_hours.getTotalSecondsInOneScreen())
                ));
        timebarTickCriterionMap.put(4, timebarTickCriterion_144_hours);

        // Always 5 here. scaleByPressingButton will not step past index count - 1.
        timebarTickCriterionCount = timebarTickCriterionMap.size();

    };

    /**
     * Needs non-null layout params. The view then measures as level 2's length plus the padding
     * that measureWidth adds.
     */
    private void resetToStandardWidth() {
        setCurrentTimebarTickCriterionIndex(2);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = timebarTickCriterionMap.get(this.currentTimebarTickCriterionIndex)
                .getViewLength();

        setLayoutParams(layoutParams);
    }


    /**
     * The closing layout() call of the next draw re-centres the bar on this time. No listener is
     * notified.
     */
    public void setCurrentTimeInMillisecond(long currentTimeInMillisecond) {
        this.currentTimeInMillisecond = currentTimeInMillisecond;
        invalidate();
    }

    /**
     * Height is always VIEW_HEIGHT, whatever the spec says.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, VIEW_HEIGHT);

        // used to set center position when scale button is pressed
        if (justScaledByPressingButton) {
            // The flag is cleared only when a scale listener exists. The edges are reported after
            // measureWidth has updated pixelsPerSecond for the new width.
            if (mOnBarScaledListener != null) {
                justScaledByPressingButton = false;
                mOnBarScaledListener.onBarScaleFinish(getScreenLeftTimeInMillisecond(),
                        getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
            }
        }
    }

    /**
     * With AT_MOST or EXACTLY, the measured width is the spec size plus one screen width: half a
     * screen of padding on each side so either end of the range can reach the screen centre.
     * Example: spec 30240 on a 1080 px screen measures 31320 and, for a 604800 s range, sets 0.05
     * px/s. With UNSPECIFIED the suggested minimum is used and pixelsPerSecond is left unchanged.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        result = getSuggestedMinimumWidth();

        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.EXACTLY) {
            result = specSize + screenWidth;
            pixelsPerSecond = 1.0f * specSize / WHOLE_TIMEBAR_TOTAL_SECONDS;

            // Reported on every measure pass with a definite width, not only after a scale.
            if (mOnBarScaledListener!=null){
                mOnBarScaledListener.onBarScaled(getScreenLeftTimeInMillisecond(),
                        getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
            }
            // Refreshes the cached edges even when no listener is set.
            getScreenLeftTimeInMillisecond();
            getScreenRightTimeInMillisecond();

            invalidate();
        }

        return result;
    }

    /**
     * Formats in UTC after adding the zone offset, which gives that zone's wall-clock text
     * whatever the device zone is. A '-' in the result becomes a line break, so 'dd-MMM' renders
     * on two lines while 'HH:mm' stays on one.
     */
    private String getTimeStringFromLong(long longTime) {
        SimpleDateFormat format = new SimpleDateFormat(timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getDataPattern());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(longTime + 1000L * timezoneOffsetInSeconds).replace("-", "\n");
    };


    public void setMiddleCursorVisible(boolean middleCursorVisible) {
        this.middleCursorVisible = middleCursorVisible;
        invalidate();
    }

    /**
     * The first call only records the layout width as zoomValue and resets to the standard width,
     * so nothing is drawn until the next pass. Later passes draw the ticks, background bar, record
     * segments, event markers and cursor for the visible span plus margins, then shift the view so
     * the current time sits at the screen centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (notInited) {
            zoomValue = getLayoutParams().width;
            notInited = false;
            resetToStandardWidth();
        } else {
            // Recomputed from the actual width so that drawing matches the latest layout.
            pixelsPerSecond = 1.0f * (getWidth() - screenWidth) / WHOLE_TIMEBAR_TOTAL_SECONDS;

            // Visible span in UTC seconds, widened by one minor tick on each side.
            long logicLeftLongTime = (long) ((currentTimeInMillisecond / 1000
                    - screenWidth / pixelsPerSecond / 2
                    - timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond()));

            long logicRightLongTime = (long) ((currentTimeInMillisecond / 1000
                    + screenWidth / pixelsPerSecond / 2
                    + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond()));

            // A little bit tricky here.
            // All the logic length calculating should be based on Linux Epoch time but not local time(which has an offset).
            // In order to keep all the scale data correct, we need to adjust logic left/right long time as well.
            // The adjustment time length offset time length minus timezoneOffsetInSeconds
            logicLeftLongTime += timezoneOffsetInSeconds;
            logicRightLongTime += timezoneOffsetInSeconds;

            long firstMinTickInSecond = -1;

            // Scans second by second for the first local-time multiple of the minor tick. The span
            // is wider than one minor tick, so a match always exists within it. Example: minor
            // tick 300 s and offset 10800; local 1000250 advances to 1000500, which is stored as
            // 989700 UTC.
            for (long i = logicLeftLongTime; i <= logicRightLongTime; i++) {
                if (i % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() == 0) {
                    firstMinTickInSecond = i - timezoneOffsetInSeconds;
                    break;
                }
            }

            // Number of minor ticks across one screen. Example: 1080 px at 0.05 px/s covers 21600
            // s, which at 300 s per tick is 72.
            int minTickTotalAmountOneScreen = (int) (screenWidth / pixelsPerSecond
                    / timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond());

            // Starts 20 ticks before the first aligned tick and runs 12 past one screen's worth,
            // so ticks just beyond either edge are also drawn.
            for (int i = -20; i <= minTickTotalAmountOneScreen + 12; i++) {
                long minTickInSecond = firstMinTickInSecond + (timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * i);

                long minTickInSecondInLocalTime = minTickInSecond + timezoneOffsetInSeconds;

                // Key ticks are tested in local time. With a 6-hour step they fall on the zone's
                // 00, 06, 12 and 18 o'clock.
                if (minTickInSecondInLocalTime % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getKeyTickInSecond() == 0) {
                    timebarPaint.setColor(Color.parseColor(TICK_COLOR));
                    timebarPaint.setStyle(Paint.Style.FILL);

                    // Timeline x is the seconds since the range start multiplied by the scale,
                    // shifted right by the half-screen padding.
                    float rectLeft = pixelsPerSecond * (minTickInSecond - mostLeftTimeInMillisecond / 1000) + screenWidth / 2f;
                    float rectBottom = getHeight() - BIG_TICK_HEIGHT - KEY_TICK_TEXT_SIZE * 2
                            + TICK_TEXT_TO_TICK_MARGIN + (COLORED_RECORDBAR_PADDING) * 2;

                    canvas.drawRect(
                            new RectF(
                                    rectLeft - BIG_TICK_HALF_WIDTH / 2,
                                    getHeight() - BIG_TICK_HEIGHT * 2 - KEY_TICK_TEXT_SIZE * 2,
                                    rectLeft + BIG_TICK_HALF_WIDTH / 2,
                                    rectBottom
                            ),
                            timebarPaint
                    );

                    // The label is passed UTC milliseconds; getTimeStringFromLong applies the zone
                    // offset itself.
                    String timeText = getTimeStringFromLong(minTickInSecond * 1000);
                    float textTop = rectBottom + TICK_TEXT_TO_TICK_MARGIN * 2 + 15 + (COLORED_RECORDBAR_PADDING) * 2;
                    float textLeft = rectLeft - keyTickTextPaint.measureText(timeText) / 2;

                    // Multi-line labels are drawn line by line, each line centred on the tick and
                    // moved down by one text size.
                    if (timeText.contains("\n")) {
                        String[] splitedTime = timeText.split("\n");
                        float offset = 0;
                        for (String text : splitedTime) {
                            canvas.drawText(text,
                                    rectLeft - keyTickTextPaint.measureText(text) / 2,
                                    textTop + offset,
                                    keyTickTextPaint);
                            offset += keyTickTextPaint.getTextSize();
                        }
                    } else {
                        canvas.drawText(timeText,
                                textLeft,
                                textTop,
                                keyTickTextPaint);
                    }

                } else if (minTickInSecondInLocalTime % timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() == 0) {
                    // Each generated time is a local multiple of the minor step, so every tick
                    // that is not a key tick reaches this short-tick branch.
                    timebarPaint.setColor(Color.parseColor(TICK_COLOR));
                    timebarPaint.setStyle(Paint.Style.FILL);

                    float rectBottom = getHeight() - SMALL_TICK_HEIGHT * 2 - KEY_TICK_TEXT_SIZE * 2
                            + TICK_TEXT_TO_TICK_MARGIN + (COLORED_RECORDBAR_PADDING) * 2;
                    float rectLeft = pixelsPerSecond * (minTickInSecond - mostLeftTimeInMillisecond / 1000) + screenWidth / 2f;
                    canvas.drawRect(new RectF(rectLeft - SMALL_TICK_HALF_WIDTH / 2,
                            getHeight() - BIG_TICK_HEIGHT * 2 - KEY_TICK_TEXT_SIZE * 2,
                            rectLeft + SMALL_TICK_HALF_WIDTH / 2,
                            rectBottom), timebarPaint);

                }
            }


            // Start of the grey band: the first tick drawn by the loop above, 20 minor ticks
            // before the first aligned one.
            long firstMinTickInSeconds = firstMinTickInSecond
                    + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * -20;

            float segmentLeft = pixelsPerSecond * (firstMinTickInSeconds - mostLeftTimeInMillisecond / 1000) + screenWidth / 2f;
            // The band ends one screen width plus 40 minor ticks after that start.
            float segmentRight = screenWidth + segmentLeft
                    + timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 40 * pixelsPerSecond;

            // The band extends COLORED_RECORDBAR_PADDING above and below the strip used by record
            // segments and event markers.
            float segmentTop = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN
                    - COLORED_RECORDBAR_HEIGHT - (COLORED_RECORDBAR_PADDING);
            float segmentBottom = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN + (COLORED_RECORDBAR_PADDING);
            RectF backgroundRectF = new RectF(
                    segmentLeft,
                    segmentTop,
                    segmentRight,
                    segmentBottom
            );
            int color = getContext().getResources().getColor(R.color.textTertiary);
            timebarPaint.setColor(color);
            timebarPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(backgroundRectF, timebarPaint);

            // Finds the first day with data at or after the left of the drawn span. It then draws
            // list segments in order from that day's first segment until one ends past the right
            // limit.
            if (recordDataExistTimeClipsList != null
                    && recordDataExistTimeClipsList.size() > 0) {
                // The lookup key is midnight of that date in the device default zone. It is
                // obtained by formatting the date and parsing it back with 00:00:00.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

                String startDate = simpleDateFormat.format(firstMinTickInSeconds*1000)+" 00:00:00";
                // Right limit in seconds: the band start plus one screen plus 30 minor ticks.
                long dayEndTime = (long)(firstMinTickInSeconds + screenWidth / pixelsPerSecond +
                        timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 30);

                try {
                    Date startDateParsed = simpleDateTimeFormat.parse(startDate);
                    List<RecordDataExistTimeSegment> value = recordDataExistTimeClipsListMap.get(startDateParsed.getTime());
                    if (value == null) {
                        // Look up the following days until the visible range ends
                        long millsSince1970 = startDateParsed.getTime();
                        int day = 1;
                        long newMills = millsSince1970;
                        // Steps forward one day at a time. If no key falls inside the span, value
                        // stays null and no records are drawn.
                        while((value == null) && (newMills < dayEndTime*1000)){
                            newMills = millsSince1970 + (day* 24*60*60*1000L);
                            value = recordDataExistTimeClipsListMap.get(newMills);
                            day++;
                        }
                    }
                    if (value != null && value.size() > 0) {
                        //calculate boundary from middle of screenwidth and find start index from the list
                        int todayClipsStartPoint = recordDataExistTimeClipsList.indexOf(value.get(0));
                        long todayTimeBoundaryEndTimeLong = (long)(firstMinTickInSeconds + screenWidth / pixelsPerSecond +
                                timebarTickCriterionMap.get(currentTimebarTickCriterionIndex).getMinTickInSecond() * 30);

                        timebarPaint.setColor(Color.parseColor("#EBEDF0"));
                        timebarPaint.setStyle(Paint.Style.FILL);
                        for (int index = todayClipsStartPoint; index < recordDataExistTimeClipsList.size(); index++) {
                            // Segment edges use millisecond differences divided as float, so they
                            // are placed with sub-second precision, unlike the whole-second tick
                            // math.
                            segmentLeft = pixelsPerSecond *
                                    (recordDataExistTimeClipsList.get(index).getStartTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000f
                                    + screenWidth / 2f;

                            segmentRight = pixelsPerSecond *
                                    (recordDataExistTimeClipsList.get(index).getEndTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000f
                                    + screenWidth / 2f;

                            segmentTop = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN
                                    - COLORED_RECORDBAR_HEIGHT;
                            segmentBottom = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN;
                            RectF rectF = new RectF(segmentLeft, segmentTop, segmentRight, segmentBottom);

                            Path path = new Path();
                            // Each segment is drawn as a rectangle with 8 px rounded corners.
                            path.addRoundRect(rectF, 8, 8, Path.Direction.CW);
                            canvas.drawPath(path, timebarPaint);

                            // Stops after drawing the first segment that ends at or beyond the
                            // right limit.
                            if (recordDataExistTimeClipsList.get(index).getEndTimeInMillisecond() >= todayTimeBoundaryEndTimeLong*1000) {
                                break;
                            }

                        }
                    }
                } catch(ParseException e){
                    e.printStackTrace();
                }


            }
            if (eventDataExistTimeClipsList != null
                    && eventDataExistTimeClipsList.size() > 0) {
                try {
                    // Uses the edges computed by the screen-time getters for this frame. Any
                    // failure here is printed and the rest of the frame still draws.
                    List<EventDataExistTimeSegment> eventsInCurrentView = UtilsKt
                            .Companion.findRangeInMap(getScreenLeftTimeInMillisecond(), getScreenRightTimeInMillisecond(), eventDataExistTimeClipsListMap);
                    if(!eventsInCurrentView.isEmpty()){
                        timebarPaint.setStyle(Paint.Style.FILL);
                        for (EventDataExistTimeSegment event : eventsInCurrentView) {
                            // Each marker uses its own colour. Its width is BIG_TICK_HALF_WIDTH/2
                            // with integer division, and it spans the same strip as the record
                            // segments.
                            timebarPaint.setColor(event.getColor());
                            float rectLeft = pixelsPerSecond * (event.getStartTimeInMillisecond() - mostLeftTimeInMillisecond) / 1000f + screenWidth / 2f;
                            float rectRight = rectLeft + BIG_TICK_HALF_WIDTH / 2;
                            float rectTop = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN
                                    - COLORED_RECORDBAR_HEIGHT;
                            float rectBottom = getHeight() - BIG_TICK_HEIGHT - TICK_TEXT_TO_TICK_MARGIN
                                    - KEY_TICK_TEXT_SIZE * 2 - COLORED_RECORDBAR_TO_TICK_TEXT_MARGIN;
                            canvas.drawRect(new RectF(rectLeft, rectTop, rectRight, rectBottom), timebarPaint);
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The x position puts the bitmap's centre at the current time's x. The top is 0, so
            // the cursor spans the full view height.
            if (middleCursorVisible) {
                timebarPaint.setColor(Color.GREEN);
                timebarPaint.setStyle(Paint.Style.FILL);

                canvas.drawBitmap(middle_cursor_bitmap,
                        (currentTimeInMillisecond / 1000 - mostLeftTimeInMillisecond / 1000) * pixelsPerSecond + screenWidth / 2f - middle_cursor_bitmap.getWidth()
                                / 2, 0, timebarPaint);
            }

            // Moves the view so the current time's x lands at the screen centre, using left =
            // -(seconds since start) * scale. Example: 84 h after the start at 0.05 px/s gives
            // left -15120. The time is then at 15120 + 540 inside the view, which is 540 on
            // screen.
            layout(
                    (int) (-((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000 * pixelsPerSecond)),
                    this.getTop(),
                    this.getWidth() - (int) ((currentTimeInMillisecond - mostLeftTimeInMillisecond) / 1000 * pixelsPerSecond),
                    this.getTop() + this.getHeight()
            );
        }
    }

    /*
    一旦屏幕被手指触摸，就会开始记录对屏幕的触摸_
    单指手势，双指手势或三指手势，都能被记录。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a pinch is in progress the event is consumed before drag handling, so two fingers
        // do not also drag the bar.
        if (isCanZoomTouch()) {
            scaleGestureDetector.onTouchEvent(event);
            if (scaleGestureDetector.isInProgress()) {
                return true;
            }
        }

        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Records the starting point for the drag deltas and notifies the move listener of
                // the touch.
                mode = DRAG;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (mOnBarMoveListener != null) {
                    mOnBarMoveListener.OnBarDown();
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (canZoomTouch) {
                    // After this, ACTION_MOVE does nothing in this method; the scale detector
                    // handles the gesture.
                    mode = ZOOM;
                }
                break;

            //按压照片或者滑动，都会触发move
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    //pinch zooming;
                } else if (mode == DRAG) {
                    //moveX: 手指本次T移动的像素距离
                    int moveXInPixel = (int) (event.getRawX() - lastX);
                    //当然，如果手指没有移动，那moveX就是0，不需要往下执行了，节省执行效率
                    if (moveXInPixel == 0) {
                        break;
                    }

                    //因为自始至终_，layout的宽度保持与View一致。
                    int currentLeftInPixel = getLeft() + moveXInPixel;
                    int currentTopInPixel = this.getTop();
                    int currentRightInPixel = currentLeftInPixel + this.getWidth();

                    //手指向右滑动，_left负直接到0，退回移动过头移动的距离
                    if (currentLeftInPixel >= 0) {
                        currentLeftInPixel = 0;
                        currentRightInPixel = this.getWidth();
                    }
                    //手指向左滑动，_right负直接到screenLeft，退回移动过头移动的距离
                    if (currentRightInPixel < screenWidth) {
                        currentLeftInPixel = screenWidth - this.getWidth();
                        currentRightInPixel = screenWidth;
                    }

                    layout(
                            currentLeftInPixel,
                            currentTopInPixel,
                            currentRightInPixel,
                            currentTopInPixel + getHeight()
                    );

                    invalidate();

                    lastX = event.getRawX();
                    lastY = event.getRawY();

                    // Derives the current time from how far the view is shifted. Example: left
                    // -15120 on a 30240 px timeline over 604800 s gives mostLeft plus 302400 s.
                    int touchedLeftInPixel = 0 - currentLeftInPixel;
                    int touchedMinuteLength = this.getWidth() - screenWidth;

                    // The length is zero when the width equals one screen. In that case the
                    // current time is left unchanged and no move is reported.
                    if (touchedMinuteLength != 0) {
                        // touchedLeftInPixel * WHOLE_TIMEBAR_TOTAL_SECONDS is computed as a long,
                        // so multiplying by 1000 stays in long arithmetic.
                        currentTimeInMillisecond = mostLeftTimeInMillisecond
                                + touchedLeftInPixel * WHOLE_TIMEBAR_TOTAL_SECONDS * 1000L
                                        / touchedMinuteLength;
                        if (mOnBarMoveListener != null) {
                            mOnBarMoveListener.onBarMove(
                                    getScreenLeftTimeInMillisecond(),
                                    getScreenRightTimeInMillisecond(),
                                    currentTimeInMillisecond);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // Recomputes the time from the final left so that the reported time matches where
                // the bar settled.
                if (mode == DRAG) {
                    //get the distance from left of this view to left of screen rec
                    int touchedLeftInPixel = 0 - this.getLeft();
                    //get the length of this view that can not be shown in the screen
                    int touchedNotShowInScreenLengthInPixel = this.getWidth() - screenWidth;

                    /*
                    time to be shown in the center of screen = distance * total value/ whole length
                     */
                    if (touchedNotShowInScreenLengthInPixel != 0) {
                        currentTimeInMillisecond = mostLeftTimeInMillisecond
                                + touchedLeftInPixel * WHOLE_TIMEBAR_TOTAL_SECONDS * 1000L
                                        / touchedNotShowInScreenLengthInPixel;
                    }

                    // Finish is reported before up, and both only when the gesture was a drag.
                    if (mOnBarMoveListener != null) {
                        mOnBarMoveListener.OnBarMoveFinish(getScreenLeftTimeInMillisecond(),
                                getScreenRightTimeInMillisecond(), currentTimeInMillisecond);
                        mOnBarMoveListener.OnBarUp();
                    }
                }
                mode = NONE;
                break;
        }
        // Consumes every event so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Animates a button zoom over 400 ms through scaleTimebarByFactor: zoom in goes to 1.2x and
     * zoom out to 0.8x of the starting length, unless clamping at level 0 or 4 stops it sooner.
     * Every frame passes byButton true, so onBarScaleFinish can be reported on several measure
     * passes.
     */
    public void scaleByPressingButtonWithAnim(boolean isScaleIn) {
        // 缩放动画
        ValueAnimator animator;
        if (isScaleIn) {
            // Each animation frame applies only the change since the previous frame, so the
            // growth over the 400 ms totals the end value.
            animator = ValueAnimator.ofFloat(1.0f, 1.20f);
        } else {
            animator = ValueAnimator.ofFloat(1.0f, 0.80f);
        }
        animator.setDuration(400);
        // 监听动画运行过程中值的实时变化， 并回调
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float lastValue = 1.0f;

            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = (Float) animation.getAnimatedValue();
                // Example: animated values 1.0, 1.1 and 1.2 give factors 1.1 and then 1.0909,
                // whose product is 1.2. Each width is truncated to an int, so small losses can add
                // up over the frames.
                scaleTimebarByFactor(animatorValue / lastValue, true);
                lastValue = animatorValue;
            }
        });
        animator.start();
    };


    /**
     * Snaps between criterion lengths instead of multiplying. At exactly the current level's
     * length it steps one level: zoom in moves to index - 1, zoom out to index + 1. When wider
     * than that length, zoom in steps finer and zoom out snaps back to the current level. When
     * narrower, zoom in snaps back and zoom out steps coarser. A step past level 0 or level 4
     * returns with no change.
     */
    public void scaleByPressingButton(boolean isScaleIn) {
        int currentViewLength = timebarTickCriterionMap.get(getCurrentTimebarTickCriterionIndex()).getViewLength();
        // Timeline length without the padding, so it can be compared with the criterion view
        // lengths.
        int nowWidth = getWidth() - screenWidth;

        if (nowWidth == currentViewLength) {
            if (isScaleIn) {
                int newIndex = getCurrentTimebarTickCriterionIndex() - 1;
                if (newIndex < 0) {
                    return;
                } else {
                    setCurrentTimebarTickCriterionIndex(newIndex);
                    currentViewLength = timebarTickCriterionMap.get(newIndex).getViewLength();
                }

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            } else {
                int newIndex = getCurrentTimebarTickCriterionIndex() + 1;
                if (newIndex >= timebarTickCriterionCount) {
                    return;
                } else {
                    setCurrentTimebarTickCriterionIndex(newIndex);
                    currentViewLength = timebarTickCriterionMap.get(newIndex).getViewLength();
                }

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            }
        } else if (nowWidth > currentViewLength) {
            if (isScaleIn) {
                int newIndex = getCurrentTimebarTickCriterionIndex() - 1;
                if (newIndex < 0) {
                    return;
                } else {
                    setCurrentTimebarTickCriterionIndex(newIndex);
                    currentViewLength = timebarTickCriterionMap.get(newIndex).getViewLength();
                }

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            } else {
                currentViewLength = timebarTickCriterionMap.get(getCurrentTimebarTickCriterionIndex()).getViewLength();

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            }
        } else {
            if (isScaleIn) {
                currentViewLength = timebarTickCriterionMap.get(getCurrentTimebarTickCriterionIndex()).getViewLength();

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            } else {
                int newIndex = getCurrentTimebarTickCriterionIndex() + 1;
                if (newIndex >= timebarTickCriterionCount) {
                    return;
                } else {
                    setCurrentTimebarTickCriterionIndex(newIndex);
                    currentViewLength = timebarTickCriterionMap.get(newIndex).getViewLength();
                }

                justScaledByPressingButton = true;
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = currentViewLength;
                setLayoutParams(layoutParams);
            }
        }
    }
    ;


    /**
     * Linear search in list order, with the start inclusive and the end exclusive. A time equal to
     * one segment's end therefore belongs to the next segment. Returns null for a null list or
     * when nothing matches.
     */
    public RecordDataExistTimeSegment getRecordSegmentByTime(long time) {
        if (recordDataExistTimeClipsList == null) {
            return null;
        }
        for (RecordDataExistTimeSegment recordDataExistTimeSegment : recordDataExistTimeClipsList) {
            if (recordDataExistTimeSegment.getStartTimeInMillisecond() <= time
                    && recordDataExistTimeSegment.getEndTimeInMillisecond() > time) {
                return recordDataExistTimeSegment;
            }
        }
        return null;
    };


    public long getCurrentTimeInMillisecond() {
        return currentTimeInMillisecond;
    }

    public int getCurrentTimebarTickCriterionIndex() {
        return currentTimebarTickCriterionIndex;
    }

    public long getMostLeftTimeInMillisecond() {
        return mostLeftTimeInMillisecond;
    }

    public long getMostRightTimeInMillisecond() {
        return mostRightTimeInMillisecond;
    }

    public List<RecordDataExistTimeSegment> getRecordDataExistTimeClipsList() {
        return recordDataExistTimeClipsList;
    }

    public boolean isCanZoomTouch() {
        return canZoomTouch;
    }

    public void setCanZoomTouch(boolean canZoomTouch) {
        this.canZoomTouch = canZoomTouch;
    }

    /**
     * Only stores the index; the width and the drawing change on the next layout or draw.
     */
    public void setCurrentTimebarTickCriterionIndex(int currentTimebarTickCriterionIndex) {
        this.currentTimebarTickCriterionIndex = currentTimebarTickCriterionIndex;
    }

    /**
     * Every method defaults to a no-op, so implementers override only what they need. During a
     * drag: OnBarDown on touch, onBarMove for each moved step, then OnBarMoveFinish and OnBarUp on
     * release.
     */
    public interface OnBarMoveListener {
        default void OnBarDown() {
        }

        default void onBarMove(long leftTime, long rightTime, long currentLongTime) {
        }

        default void OnBarMoveFinish(long leftTime, long rightTime, long currentLongTime) {
        }

        default void OnBarUp() {
        }
    }

    /**
     * onBarScaled is called on every measure pass with a definite width. onBarScaleFinish is
     * called on the first measure after a pinch or button scale.
     */
    public interface OnBarScaledListener {
        void onBarScaled(long leftTime, long rightTime, long currentLongTime);
        void onBarScaleFinish(long leftTime, long rightTime, long currentLongTime);
    }
}
