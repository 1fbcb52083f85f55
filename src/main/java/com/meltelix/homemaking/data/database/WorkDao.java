/*
 * Maps the Work entity to the SQLite table WORK for greenDAO, with the text column BOOK_NO as
 * primary key. createTable and dropTable manage the schema. Both bindValues overloads copy an
 * entity's 28 fields into statement slots 1 to 28. The readEntity overloads copy cursor columns
 * offset+0 to offset+27 back into a Work. The column order in Properties, the CREATE TABLE
 * statement, both bindValues methods and readEntity must stay identical, because every one of them
 * addresses columns by position.
 */
package com.meltelix.homemaking.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltelix.homemaking.data.bean.Work;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK".
*/
public class WorkDao extends AbstractDao<Work, String> {

    /**
     * Must match the literal "WORK" that createTable and dropTable write into their SQL, since
     * those methods do not read this constant.
     */
    public static final String TABLENAME = "WORK";

    /**
     * Properties of entity Work.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BookNo = new Property(0, String.class, "bookNo", true, "BOOK_NO");
        public final static Property ServeNo = new Property(1, String.class, "serveNo", false, "SERVE_NO");
        /**
         * long and int properties become INTEGER NOT NULL columns in createTable, while String
         * properties become nullable TEXT columns.
         */
        public final static Property BookTime = new Property(2, long.class, "bookTime", false, "BOOK_TIME");
        public final static Property BookTimeStr = new Property(3, String.class, "bookTimeStr", false, "BOOK_TIME_STR");
        public final static Property TimeType = new Property(4, int.class, "timeType", false, "TIME_TYPE");
        public final static Property TimeTypeStr = new Property(5, String.class, "timeTypeStr", false, "TIME_TYPE_STR");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        /**
         * Flags such as hasCheck are stored as int and bound through bindLong, so they occupy
         * INTEGER columns like any other number.
         */
        public final static Property HasCheck = new Property(7, int.class, "hasCheck", false, "HAS_CHECK");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property CleanerId = new Property(9, String.class, "cleanerId", false, "CLEANER_ID");
        public final static Property CleanerName = new Property(10, String.class, "cleanerName", false, "CLEANER_NAME");
        public final static Property CleanerPhone = new Property(11, String.class, "cleanerPhone", false, "CLEANER_PHONE");
        public final static Property CleanerComment = new Property(12, String.class, "cleanerComment", false, "CLEANER_COMMENT");
        public final static Property Linkman = new Property(13, String.class, "linkman", false, "LINKMAN");
        public final static Property AddressTelephone = new Property(14, String.class, "addressTelephone", false, "ADDRESS_TELEPHONE");
        public final static Property FullAddress = new Property(15, String.class, "fullAddress", false, "FULL_ADDRESS");
        /**
         * Coordinates are kept as String, so they are stored as TEXT and read back exactly as
         * written, with no numeric conversion.
         */
        public final static Property Lat = new Property(16, String.class, "lat", false, "LAT");
        public final static Property Lng = new Property(17, String.class, "lng", false, "LNG");
        public final static Property AmapLat = new Property(18, String.class, "amapLat", false, "AMAP_LAT");
        public final static Property AmapLng = new Property(19, String.class, "amapLng", false, "AMAP_LNG");
        /**
         * workStart and workStop are long values read with getLong, so they keep full 64-bit
         * precision.
         */
        public final static Property WorkStart = new Property(20, long.class, "workStart", false, "WORK_START");
        public final static Property WorkStartStatus = new Property(21, int.class, "workStartStatus", false, "WORK_START_STATUS");
        public final static Property WorkStartStatusStr = new Property(22, String.class, "workStartStatusStr", false, "WORK_START_STATUS_STR");
        public final static Property WorkStop = new Property(23, long.class, "workStop", false, "WORK_STOP");
        public final static Property WorkStopStatus = new Property(24, int.class, "workStopStatus", false, "WORK_STOP_STATUS");
        public final static Property WorkStopStatusStr = new Property(25, String.class, "workStopStatusStr", false, "WORK_STOP_STATUS_STR");
        public final static Property HasLog = new Property(26, int.class, "hasLog", false, "HAS_LOG");
        public final static Property Comment = new Property(27, String.class, "comment", false, "COMMENT");
    }


    /**
     * Hands the table config and the owning session to AbstractDao, which uses the overrides below
     * for all reads and writes.
     */
    public WorkDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS "WORK" (", so an
        // existing table is left untouched. With false the clause is omitted.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field is declared NOT NULL because bindValues always binds it. BOOK_NO
        // is both PRIMARY KEY and NOT NULL, so a Work with a null bookNo leaves slot 1 NULL and
        // the insert is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK\" (" + //
                "\"BOOK_NO\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookNo
                "\"SERVE_NO\" TEXT," + // 1: serveNo
                "\"BOOK_TIME\" INTEGER NOT NULL ," + // 2: bookTime
                "\"BOOK_TIME_STR\" TEXT," + // 3: bookTimeStr
                "\"TIME_TYPE\" INTEGER NOT NULL ," + // 4: timeType
                "\"TIME_TYPE_STR\" TEXT," + // 5: timeTypeStr
                "\"REMARK\" TEXT," + // 6: remark
                "\"HAS_CHECK\" INTEGER NOT NULL ," + // 7: hasCheck
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"CLEANER_ID\" TEXT," + // 9: cleanerId
                "\"CLEANER_NAME\" TEXT," + // 10: cleanerName
                "\"CLEANER_PHONE\" TEXT," + // 11: cleanerPhone
                "\"CLEANER_COMMENT\" TEXT," + // 12: cleanerComment
                "\"LINKMAN\" TEXT," + // 13: linkman
                "\"ADDRESS_TELEPHONE\" TEXT," + // 14: addressTelephone
                "\"FULL_ADDRESS\" TEXT," + // 15: fullAddress
                "\"LAT\" TEXT," + // 16: lat
                "\"LNG\" TEXT," + // 17: lng
                "\"AMAP_LAT\" TEXT," + // 18: amapLat
                "\"AMAP_LNG\" TEXT," + // 19: amapLng
                "\"WORK_START\" INTEGER NOT NULL ," + // 20: workStart
                "\"WORK_START_STATUS\" INTEGER NOT NULL ," + // 21: workStartStatus
                "\"WORK_START_STATUS_STR\" TEXT," + // 22: workStartStatusStr
                "\"WORK_STOP\" INTEGER NOT NULL ," + // 23: workStop
                "\"WORK_STOP_STATUS\" INTEGER NOT NULL ," + // 24: workStopStatus
                "\"WORK_STOP_STATUS_STR\" TEXT," + // 25: workStopStatusStr
                "\"HAS_LOG\" INTEGER NOT NULL ," + // 26: hasLog
                "\"COMMENT\" TEXT);"); // 27: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "WORK". With false it builds DROP
        // TABLE "WORK".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Work entity) {
        // Statements can be reused across entities. Clearing first resets every slot to NULL, so a
        // slot skipped below for a null String cannot keep the previous entity's value.
        stmt.clearBindings();
 
        // Nullable String fields are bound only when non-null. A skipped slot stays NULL from
        // clearBindings, which suits the nullable TEXT columns.
        String bookNo = entity.getBookNo();
        if (bookNo != null) {
            stmt.bindString(1, bookNo);
        }
 
        String serveNo = entity.getServeNo();
        if (serveNo != null) {
            stmt.bindString(2, serveNo);
        }
        // Primitive fields are always bound, with int values widened to long for bindLong. This
        // satisfies the NOT NULL INTEGER columns.
        stmt.bindLong(3, entity.getBookTime());
 
        String bookTimeStr = entity.getBookTimeStr();
        if (bookTimeStr != null) {
            stmt.bindString(4, bookTimeStr);
        }
        // Slot 5 is TIME_TYPE, ordinal 4 in Properties, which shows the one-based slot versus
        // zero-based ordinal shift.
        stmt.bindLong(5, entity.getTimeType());
 
        String timeTypeStr = entity.getTimeTypeStr();
        if (timeTypeStr != null) {
            stmt.bindString(6, timeTypeStr);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        // HAS_CHECK and STATUS sit in adjacent slots 8 and 9, both always bound.
        stmt.bindLong(8, entity.getHasCheck());
        stmt.bindLong(9, entity.getStatus());
 
        String cleanerId = entity.getCleanerId();
        if (cleanerId != null) {
            stmt.bindString(10, cleanerId);
        }
 
        String cleanerName = entity.getCleanerName();
        if (cleanerName != null) {
            stmt.bindString(11, cleanerName);
        }
 
        String cleanerPhone = entity.getCleanerPhone();
        if (cleanerPhone != null) {
            stmt.bindString(12, cleanerPhone);
        }
 
        String cleanerComment = entity.getCleanerComment();
        if (cleanerComment != null) {
            stmt.bindString(13, cleanerComment);
        }
 
        String linkman = entity.getLinkman();
        if (linkman != null) {
            stmt.bindString(14, linkman);
        }
 
        String addressTelephone = entity.getAddressTelephone();
        if (addressTelephone != null) {
            stmt.bindString(15, addressTelephone);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(16, fullAddress);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(18, lng);
        }
 
        String amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindString(19, amapLat);
        }
 
        String amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindString(20, amapLng);
        }
        // Slots 21 to 22 carry the work start time and its status, both primitives that are always
        // written.
        stmt.bindLong(21, entity.getWorkStart());
        stmt.bindLong(22, entity.getWorkStartStatus());
 
        String workStartStatusStr = entity.getWorkStartStatusStr();
        if (workStartStatusStr != null) {
            stmt.bindString(23, workStartStatusStr);
        }
        // Slots 24 to 25 mirror the start pair for the stop time and its status.
        stmt.bindLong(24, entity.getWorkStop());
        stmt.bindLong(25, entity.getWorkStopStatus());
 
        String workStopStatusStr = entity.getWorkStopStatusStr();
        if (workStopStatusStr != null) {
            stmt.bindString(26, workStopStatusStr);
        }
        // HAS_LOG is the last always-bound column, at slot 27.
        stmt.bindLong(27, entity.getHasLog());
 
        String comment = entity.getComment();
        if (comment != null) {
            // Slot 28 is the final column, so 28 slots correspond to the 28 columns of
            // createTable.
            stmt.bindString(28, comment);
        }
    }

    /**
     * Performs the same slot mapping for Android's SQLiteStatement. Any column change must be
     * applied identically here and in the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Work entity) {
        // Clears the bindings for the same reason as the overload above: skipped String slots must
        // read as NULL.
        stmt.clearBindings();
 
        String bookNo = entity.getBookNo();
        if (bookNo != null) {
            stmt.bindString(1, bookNo);
        }
 
        String serveNo = entity.getServeNo();
        if (serveNo != null) {
            stmt.bindString(2, serveNo);
        }
        stmt.bindLong(3, entity.getBookTime());
 
        String bookTimeStr = entity.getBookTimeStr();
        if (bookTimeStr != null) {
            stmt.bindString(4, bookTimeStr);
        }
        stmt.bindLong(5, entity.getTimeType());
 
        String timeTypeStr = entity.getTimeTypeStr();
        if (timeTypeStr != null) {
            stmt.bindString(6, timeTypeStr);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getHasCheck());
        stmt.bindLong(9, entity.getStatus());
 
        String cleanerId = entity.getCleanerId();
        if (cleanerId != null) {
            stmt.bindString(10, cleanerId);
        }
 
        String cleanerName = entity.getCleanerName();
        if (cleanerName != null) {
            stmt.bindString(11, cleanerName);
        }
 
        String cleanerPhone = entity.getCleanerPhone();
        if (cleanerPhone != null) {
            stmt.bindString(12, cleanerPhone);
        }
 
        String cleanerComment = entity.getCleanerComment();
        if (cleanerComment != null) {
            stmt.bindString(13, cleanerComment);
        }
 
        String linkman = entity.getLinkman();
        if (linkman != null) {
            stmt.bindString(14, linkman);
        }
 
        String addressTelephone = entity.getAddressTelephone();
        if (addressTelephone != null) {
            stmt.bindString(15, addressTelephone);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(16, fullAddress);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(17, lat);
        }
 
        String lng = entity.getLng();
        if (lng != null) {
            stmt.bindString(18, lng);
        }
 
        String amapLat = entity.getAmapLat();
        if (amapLat != null) {
            stmt.bindString(19, amapLat);
        }
 
        String amapLng = entity.getAmapLng();
        if (amapLng != null) {
            stmt.bindString(20, amapLng);
        }
        stmt.bindLong(21, entity.getWorkStart());
        stmt.bindLong(22, entity.getWorkStartStatus());
 
        String workStartStatusStr = entity.getWorkStartStatusStr();
        if (workStartStatusStr != null) {
            stmt.bindString(23, workStartStatusStr);
        }
        stmt.bindLong(24, entity.getWorkStop());
        stmt.bindLong(25, entity.getWorkStopStatus());
 
        String workStopStatusStr = entity.getWorkStopStatusStr();
        if (workStopStatusStr != null) {
            stmt.bindString(26, workStopStatusStr);
        }
        stmt.bindLong(27, entity.getHasLog());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(28, comment);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the BOOK_NO column at offset+0. A NULL in that column yields a null key
        // rather than an exception.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Work readEntity(Cursor cursor, int offset) {
        // Builds an empty Work and fills it through the three-argument overload, so the column
        // mapping is written only once.
        Work entity = new Work();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Work entity, int offset) {
        // Text columns go through isNull so that SQL NULL becomes Java null. Primitive columns are
        // read directly because the schema declares them NOT NULL. The offset shifts every index,
        // for example to 5 when the Work columns start at position 5 of a wider row, making
        // BOOK_NO offset+0 equal 5.
        entity.setBookNo(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServeNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // getLong restores the full 64-bit BOOK_TIME value written by bindLong at slot 3.
        entity.setBookTime(cursor.getLong(offset + 2));
        entity.setBookTimeStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt reads back an int field that was widened to long on write.
        entity.setTimeType(cursor.getInt(offset + 4));
        entity.setTimeTypeStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHasCheck(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setCleanerId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCleanerName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCleanerPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCleanerComment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLinkman(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddressTelephone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFullAddress(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLat(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLng(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAmapLat(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAmapLng(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // WORK_START and WORK_STOP use getLong, while their status columns use getInt.
        entity.setWorkStart(cursor.getLong(offset + 20));
        entity.setWorkStartStatus(cursor.getInt(offset + 21));
        entity.setWorkStartStatusStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWorkStop(cursor.getLong(offset + 23));
        entity.setWorkStopStatus(cursor.getInt(offset + 24));
        entity.setWorkStopStatusStr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setHasLog(cursor.getInt(offset + 26));
        // COMMENT is the last column, at offset+27, matching bind slot 28.
        entity.setComment(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Work entity, long rowId) {
        // The key is a text column supplied by the entity, so the SQLite rowId is ignored and the
        // existing bookNo is returned unchanged.
        return entity.getBookNo();
    }
    
    @Override
    public String getKey(Work entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getBookNo();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Work entity) {
        // Unlike getKey, this dereferences entity directly. An entity whose bookNo is null counts
        // as having no key.
        return entity.getBookNo() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changes to existing rows as well as insert new
        // ones.
        return true;
    }
    
}
