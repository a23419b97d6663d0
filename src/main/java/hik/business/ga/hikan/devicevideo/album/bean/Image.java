/*
 * Holds one album entry (its type, name, thumbnail path, full-size file path and display day) and
 * carries it between Android components as a Parcelable or through Java serialization. The parcel
 * constructor must read fields in the same order that writeToParcel writes them. An instance also
 * serves as a Comparator that sorts entries in descending order of a number parsed from the
 * thumbnail file name. Helper methods derive a camera id from the file path and a formatted
 * timestamp from the name.
 */
package hik.business.ga.hikan.devicevideo.album.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Comparator;

public class Image implements Parcelable, Comparator<Image>, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Type codes with the same values as ConstantImages.TYPE_PICTURE, TYPE_AUDIO and TYPE_VIDEO;
     * AlbumModel only ever assigns PICTURE_TYPE or VIDEO_TYPE.
     */
    public static final int PICTURE_TYPE = 1;
    public static final int AUDIO_TYPE = 2;

    public static final int VIDEO_TYPE = 3;
    private int mType = PICTURE_TYPE;
    private String mName = "";
    private String mThumbnailsPath = "";
    private String mBigImagePath = "";
    private String mDay = "";

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        this.mDay = day;
    }

    public Image() {
    }

    /**
     * Reads an int and then four strings, in exactly the order writeToParcel writes them; changing
     * one side without the other shifts every later field.
     */
    private Image(Parcel in) {
        mType = in.readInt();
        mName = in.readString();
        mThumbnailsPath = in.readString();
        mBigImagePath = in.readString();
        mDay = in.readString();
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getThumbnailsPath() {
        return mThumbnailsPath;
    }

    public void setThumbnailsPath(String thumbnailsPath) {
        this.mThumbnailsPath = thumbnailsPath;
    }

    public String getBigImagePath() {
        return mBigImagePath;
    }

    public void setBigImagePath(String imagePath) {
        this.mBigImagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mType);
        out.writeString(mName);
        out.writeString(mThumbnailsPath);
        out.writeString(mBigImagePath);
        out.writeString(mDay);
    }

    @Override
    public String toString() {
        return "Image [mType=" + mType + ", mName=" + mName + ", mThumbnailsPath="
                + mThumbnailsPath + ", mBigImagePath=" + mBigImagePath + ", mDay=" + mDay
                + "]";
    }

    /**
     * Parcel.readArrayList in AlbumDetailModel finds this CREATOR to rebuild each entry.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }

    };

    /**
     * Strips the directory and the extension, e.g. '/r/d/thumbnails/12345678901234567_1.jpg' gives
     * '12345678901234567_1'; a name without '.' makes lastIndexOf return -1 and substring throw.
     */
    private String getDate(String imagesPath) {
        String temp = imagesPath
                .substring(imagesPath.lastIndexOf("/") + 1, imagesPath.length());
        return temp.substring(0, temp.lastIndexOf(".")).trim();
    }

    @Override
    public int compare(Image lhs, Image rhs) {
        // Parses the first 17 characters of each thumbnail name (extension removed) as a long. Any
        // failure ends in a caught exception and returns 0, leaving the pair as equal: a null
        // entry or path, a name shorter than 17 characters, a name with no dot, or non-digits.
        String lhsDateString = null;
        String rhsDateString = null;
        try {
        if (lhs != null && lhs.getThumbnailsPath() != null &&
                (lhs.getDate(lhs.getThumbnailsPath().trim()) != null)) {
            lhsDateString =
                    lhs.getDate(lhs.getThumbnailsPath().trim()).substring(0, 17);
        }

        if (rhs != null && rhs.getThumbnailsPath() != null &&
                (rhs.getThumbnailsPath().trim() != null)) {
            rhsDateString =
                    rhs.getDate(rhs.getThumbnailsPath().trim()).substring(0, 17);
        }
            long lhsDate = Long.parseLong(lhsDateString);
            long rhsDate = Long.parseLong(rhsDateString);
            // Larger numbers sort first: with lhs 100 and rhs 200 the result is 1, so rhs is
            // placed before lhs.
            return rhsDate > lhsDate ? 1 : (rhsDate < lhsDate ? -1 : 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses the thumbnail path, or the full-size path when that is null or empty, and returns the
     * second '_'-separated token of the last path segment as an int, e.g. '/x/ab_7_c.jpg' gives 7.
     * Returns -1 when both paths are empty; a segment without '_' or a non-numeric token throws.
     */
    public int getCameraId() {
        String picPath = mThumbnailsPath;
        if (mThumbnailsPath == null || mThumbnailsPath.isEmpty()) {
            picPath = mBigImagePath;
        }
        if (picPath != null && !picPath.isEmpty()) {
            String strCameraId = picPath.substring(picPath.lastIndexOf('/'), picPath.length()).split("_")[1];
            return Integer.valueOf(strCameraId);
        } else {
            return -1;
        }
    }

    /**
     * Returns null only when both paths are null or empty. Otherwise it slices mName by fixed
     * positions, so a name starting 'YYYYMMDDhhmmss' becomes 'YYYY/MM/DD hh:mm:ss'; a name shorter
     * than 14 characters throws StringIndexOutOfBoundsException.
     */
    public String getImageDetailDateInfo() {
        if ((mThumbnailsPath == null || mThumbnailsPath.isEmpty()) && (mBigImagePath == null || mBigImagePath.isEmpty())) {
            return null;
        }
        //取出所有时间
        String year = mName.substring(0, 4);
        String month = mName.substring(4, 6);
        String day = mName.substring(6, 8);
        String hour = mName.substring(8, 10);
        String min = mName.substring(10, 12);
        String sec = mName.substring(12, 14);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(year).append('/').append(month).append('/').append(day)
                .append(' ').append(hour).append(':').append(min).append(':').append(sec);

        return strBuilder.toString();
    }

}
