package hik.business.ga.hikan.common.widget.timeshaftbar;

/**
 * One recorded span on the time bar: start and end in milliseconds and the record type
 * (1 cloud storage, 2 device storage), which picks its colour.
 */
public class TimerShaftRegionItem {

    private final long mStartTime;
    private final long mEndTime;
    private final int mRecordType;

    public TimerShaftRegionItem(long startTime, long endTime, int recordType) {
        mStartTime = startTime;
        mEndTime = endTime;
        mRecordType = recordType;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getRecordType() {
        return mRecordType;
    }
}
