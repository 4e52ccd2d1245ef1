/*
 * Builds SQL text for the albums table by string concatenation: inserts, filtered selects,
 * single-column updates and deletes. Text values are wrapped in single quotes after escape;
 * numbers go through number or are appended directly. Shared WHERE fragments come from the private
 * where helpers, and each of them adds a type condition. Nothing here runs a statement: callers
 * execute the returned strings, and only the select builders log their SQL.
 */
package com.velreren.video.downloader.utils;

import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.utils.LogUtils;

import java.math.BigDecimal;

public class SqlBuilder {

    /**
     * Thirteen placeholders, one per column listed in insertPrefix, bound in that column order.
     */
    public static String buildInsertPlaceholderSql() {
        return insertPrefix() + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public static String buildInsertSql(OfflineAlbum album) {
        StringBuilder sb = new StringBuilder(insertPrefix());
        // Values follow the insertPrefix column order; text columns are quoted and escaped, while
        // order, priority, status, offline type and play time are appended as bare numbers.
        // qp_album receives the string returned by AlbumFactory.serializeAlbum.
        sb.append(" VALUES(").append("'").append(escape(album.qpId)).append("','").append(escape(album.tvQid)).append("',")
                .append(album.order).append(",'").append(escape(AlbumFactory.serializeAlbum(album))).append("','")
                .append(escape(album.getAuthVrsTvId())).append("','").append(escape(album.getAuthVrsVid())).append("','")
                .append(escape(album.getDefinite())).append("',").append(album.getPriority()).append(",")
                .append(album.getStatus()).append(",").append(album.getOfflineType()).append(",")
                .append(album.playTime).append(",'").append(escape(album.getPath())).append("','")
                .append(escape(album.getQviFileName())).append("')");
        return sb.toString();
    }

    public static String buildSelectSql(Constants.SelectType selectType, int albumType) {
        String statement = SqlBuilder.buildSelectAllSql();
        String where = " WHERE type=" + albumType;
        String orderBy = "";
        switch (selectType) {
            case SELECT_MAX_PRIORITY :
                // LIMIT 0,1 means offset 0 and count 1, so only the highest-priority row of the
                // type is returned.
                orderBy = new StringBuilder().append(" ORDER BY ")
                        .append("priority DESC LIMIT 0,1").toString();
                break;
            case SELECT_MIN_PRIORITY :
                where = where + " AND (status=" + OfflineAlbum.Status.WAITING.getStatus() + " OR status="
                        + OfflineAlbum.Status.DOWNLOADING.getStatus() + ")";
                orderBy = new StringBuilder().append(" ORDER BY ")
                        .append("priority ASC LIMIT 0,1").toString();
                break;
            case SELECT_UNAUTH_TASK :
                where = where + " AND vrs_vid=''";
                break;
            case SELECT_TWO_WEEK_AGO :
                where = where + " AND vrs_vid <> ''" + " AND status"
                        + "<>" + OfflineAlbum.Status.DOWNLOADING.getStatus() + " AND time_stamp"
                        + " < datetime('now', '-" + 14 + " day')";
                orderBy = new StringBuilder().append(" ORDER BY ")
                        .append("id ASC LIMIT 0,1").toString();
                break;
            default:
                // Only type 2 gets a newest-first order by id; other types have no ORDER BY.
                if (albumType == 2) {
                    orderBy = new StringBuilder().append(" ORDER BY ").append("id DESC")
                            .toString();
                }
                break;
        }

        String sql = statement + where + orderBy;
        LogUtils.d("SqlUtils", "getAlbums sql---" + sql);
        return sql;
    }

    /**
     * Same as the two-week case of buildSelectSql with the age supplied, e.g. clearDay 30 gives
     * datetime('now', '-30 day'); any other select type returns every row of the type.
     */
    public static String buildAutoDeleteSql(Constants.SelectType selectType, int albumType, int clearDay) {
        String statement = SqlBuilder.buildSelectAllSql();
        String where = " WHERE type=" + albumType;
        String orderBy = "";
        switch (selectType) {
	        case SELECT_TWO_WEEK_AGO :
	            where = where + " AND vrs_vid <> ''" + " AND status<>"
	                    + OfflineAlbum.Status.DOWNLOADING.getStatus() + " AND time_stamp < datetime('now', '-"
	                    + clearDay + " day')";
	            orderBy = new StringBuilder().append(" ORDER BY ").append("id ASC LIMIT 0,1")
	                    .toString();
	            break;
	        default:
	            break;
        }

        String sql = statement + where + orderBy;
        LogUtils.d("SqlUtils", "getAutoDeleteSql sql---" + sql);
        return sql;
    }

    public static String buildUpdateSql(Constants.UpdateType updateType, Object val, String tvQid, int albumType) {
        String sql = "UPDATE albums SET ";
        // Both update builders share these cases and differ only in the WHERE clause: this one
        // matches tv_qid, while buildUpdateSqlByRange matches album_mid and play_order.
        String where = whereTvQid(tvQid, albumType);
        switch (updateType) {
            case UPDATE_STATUS :
                sql = sql + "status=" + number(val) + where;
                break;
            case UPDATE_PRIORITY :
                sql = sql + "priority=" + number(val) + where;
                break;
            case UPDATE_PLAY_TIME :
                sql = sql + "play_time=" + number(val) + where;
                break;
            case UPDATE_FILE_NAME :
                sql = sql + "file_name='" + escape(val) + "'" + where;
                break;
            case UPDATE_DOWNLOADLEN :
                sql = sql + "download_len=" + number(val) + where;
                break;
            case UPDATE_TOTALLEN :
                sql = sql + "total_len=" + number(val) + where;
                break;
            case UPDATE_M3U8 :
                sql = sql + "qvi_video_path='" + escape(val) + "'" + where;
                break;
            case UPDATE_QVI_FILE_NAME :
                sql = sql + "qvi_name='" + escape(val) + "'" + where;
                break;
	        case UPDATE_DEFINITE :
	            sql = sql + "definite='" + escape(val) + "'" + where;
	            break;
	        // Any other update type returns just "UPDATE albums SET " with no assignment or WHERE,
	        // so callers must pass one of the listed types.
	        default:
	            break;
        }
        return sql;
    }
    
    public static String buildUpdateSqlByRange(Constants.UpdateType updateType, Object val, String albumMid,int order, int albumType) {

    	String sql = "UPDATE albums SET ";
        String where = whereAlbumOrder(albumMid, order, albumType);
        switch (updateType) {
            case UPDATE_STATUS :
                sql = sql + "status=" + number(val) + where;
                break;
            case UPDATE_PRIORITY :
                sql = sql + "priority=" + number(val) + where;
                break;
            case UPDATE_PLAY_TIME :
                sql = sql + "play_time=" + number(val) + where;
                break;
            case UPDATE_FILE_NAME :
                sql = sql + "file_name='" + escape(val) + "'" + where;
                break;
            case UPDATE_DOWNLOADLEN :
                sql = sql + "download_len=" + number(val) + where;
                break;
            case UPDATE_TOTALLEN :
                sql = sql + "total_len=" + number(val) + where;
                break;
            case UPDATE_M3U8 :
                sql = sql + "qvi_video_path='" + escape(val) + "'" + where;
                break;
            case UPDATE_QVI_FILE_NAME :
                sql = sql + "qvi_name='" + escape(val) + "'" + where;
                break;
	        case UPDATE_DEFINITE :
	            sql = sql + "definite='" + escape(val) + "'" + where;
	            break;
	        default:
	            break;
        }
        return sql;

    }

    public static String buildDeleteSql(Constants.DeleteType deleteType, String albumQpid, String tvQid, int albumType) {
        String sql = "DELETE FROM albums";
        switch (deleteType) {
            // DELETE_SIGNLE matches tv_qid and DELETE_EPISODE matches qp_id; any other type
            // returns the statement with no WHERE, which deletes every row of the table.
            case DELETE_SIGNLE :
                sql = sql + whereTvQid(tvQid, albumType);
                break;
	        case DELETE_EPISODE :
	            sql = sql + whereQpId(albumQpid, albumType);
	            break;
	        default:
	            break;
        }
        return sql;
    }

    public static String buildDeleteByOrderSql(Constants.DeleteType deleteType, String albumMid, int order, int albumType) {
        String sql = "DELETE FROM albums";
        switch (deleteType) {
            case DELETE_SIGNLE :
                // Here the single delete matches album_mid and play_order, and the episode delete
                // matches album_mid alone.
                sql = sql + whereAlbumOrder(albumMid, order, albumType);
                break;
	        case DELETE_EPISODE :
	            sql = sql + whereAlbumMid(albumMid, albumType);
	            break;
	        default:
	            break;
        }
        return sql;
    }

    public static String buildSelectAllSql() {
        return "SELECT * FROM albums";
    }

    private static String insertPrefix() {
        return "INSERT INTO albums(qp_id,tv_qid,play_order,qp_album,vrs_tvid,vrs_vid,definite,priority,status,type,play_time,path,qvi_name)";
    }

    // Doubles single quotes so the value can be placed inside a SQL string literal.
    private static String escape(Object value) {
        // String.valueOf turns null into the text null, so a null value is written as the quoted
        // word 'null', not SQL NULL; e.g. O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }

    // Renders a numeric value as a SQL numeric literal.
    private static String number(Object value) {
        // null yields the bare keyword null and a Number its toString; any other value is trimmed
        // and parsed as BigDecimal, e.g. " 1e3 " becomes 1000, and a non-numeric string throws
        // NumberFormatException to the caller.
        if (value == null || value instanceof Number) {
            return String.valueOf(value);
        }
        return new BigDecimal(String.valueOf(value).trim()).toPlainString();
    }

    private static String whereTvQid(String tvQid, int albumType) {
        return " WHERE tv_qid='" + escape(tvQid) + "' AND type=" + albumType;
    }

    private static String whereAlbumOrder(String albumMid, int order, int albumType) {
        // play_order is the column that insert fills from album.order.
        return " WHERE album_mid='" + escape(albumMid) + "' " + " AND play_order"
                + "=" + order + " AND type=" + albumType;
    }

    private static String whereQpId(String albumQpid, int albumType) {
        return " WHERE qp_id='" + escape(albumQpid) + "' AND type=" + albumType;
    }
    private static String whereAlbumMid(String albumMid, int albumType) {
        return " WHERE album_mid='" + escape(albumMid) + "' AND type=" + albumType;
    }
}
