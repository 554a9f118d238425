/*
 * Creates and migrates the local SQLite database "intelligence" through Android's
 * SQLiteOpenHelper. The framework calls onCreate when no database file exists, and onUpgrade when
 * the stored schema version is lower than the one passed to the constructor. onCreate builds eight
 * tables in one pass. onUpgrade adds, for each old/new version pair, only the tables that pair is
 * expected to lack. Which tables a database holds therefore depends on the path it took, so both
 * methods must change together when a table is added.
 */
package com.pelrerix.dbService;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 说明 ： 数据库创建
 */
public class PersonSQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * Opening compares the version stored in the file with 3. A file already at 3 skips onUpgrade,
     * so raising this number is what makes existing installs run onUpgrade.
     */
    public PersonSQLiteOpenHelper(Context context) {
        super(context, "intelligence", null, 3);
    }

    /**
     * Runs once, for a file that does not exist yet. It must create every table the upgrade
     * branches add, so a fresh install ends with the same tables as one upgraded from version 1 or
     * 2.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _id is varchar, so coordinates and times are stored as text.
        // AUTOINCREMENT keeps the ids of deleted rows from being reused.
        String sql = "create table intelligence (_id integer primary key autoincrement,qb_id varchar,fk_id varchar,qb_zl varchar,sjh varchar,qb_nr varchar,lrsj varchar, scsj varchar,jd varchar,wd varchar)";
        db.execSQL(sql);
        String sql1 = "create table qb_gnlb (_id integer primary key autoincrement,gn_id varchar,gn_mc varchar)";
        db.execSQL(sql1);
        String sql2 = "create table qb_dxzt (_id integer primary key autoincrement,dxid varchar,dxzt varchar)";
        db.execSQL(sql2);

        /**
         * 人员车辆采集表、照片表
         */
        // 创建人员采集表
        String qb_app_rycj = "create table qb_app_rycj (_id integer primary key autoincrement,rycj_id varchar,rycj_sfzhm varchar,rycj_xm varchar," +
                "rycj_xjd varchar,rycj_gzdw varchar,rycj_sm varchar,rycj_txbs varchar,rycj_jd varchar,rycj_wd varchar,rycj_dmc varchar)";
        db.execSQL(qb_app_rycj);
        //创建采集人员人员图片表
        String qb_app_rycj_xp = "create table qb_app_rycj_xp (_id integer primary key autoincrement,rycj_id varchar,rycj_xp varchar)";
        db.execSQL(qb_app_rycj_xp);
        //创建采集车辆表
        String qb_app_clcj = "create table qb_app_clcj (_id integer primary key autoincrement,clcj_id varchar,clcj_cph varchar,clcj_cjh varchar," +
                "clcj_jd varchar,clcj_wd varchar,clcj_dmc varchar)";
        db.execSQL(qb_app_clcj);
        //创建采集车辆图片表
        String qb_app_clcj_xp = "create table qb_app_clcj_xp (_id integer primary key autoincrement,clcj_id varchar,clcj_lx varchar,clcj_xp varchar)";
        // The photo tables hold rycj_id and clcj_id as plain varchar columns with no foreign-key
        // clause, so linking photo rows to their record, and deleting them together, is left to
        // calling code.
        db.execSQL(qb_app_clcj_xp);

        /**
         * 街道表
         */
        String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
        db.execSQL(qb_z_xsjg);
    }

    /**
     * These CREATE TABLE statements have no IF NOT EXISTS, so each throws SQLiteException if its
     * table is already present. Each branch is correct only for a database that lacks exactly the
     * tables it creates.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each branch matches one old/new pair; the first covers version 1 to any later version.
        if (oldVersion == 1 && newVersion >= 2) {
            // Example: a version-1 file opened at version 3 matches (1, 3) and gains the four
            // collection tables plus qb_z_xsjg.
            Log.i("TAG", "数据库更新了");
            //创建人员采集表
            String qb_app_rycj = "create table qb_app_rycj (_id integer primary key autoincrement,rycj_id varchar,rycj_sfzhm varchar,rycj_xm varchar," +
                    "rycj_xjd varchar,rycj_gzdw varchar,rycj_sm varchar,rycj_txbs varchar,rycj_jd varchar,rycj_wd varchar,rycj_dmc varchar)";
            db.execSQL(qb_app_rycj);
            //创建采集人员人员图片表
            String qb_app_rycj_xp = "create table qb_app_rycj_xp (_id integer primary key autoincrement,rycj_id varchar,rycj_xp varchar)";
            db.execSQL(qb_app_rycj_xp);
            //创建采集车辆表
            String qb_app_clcj = "create table qb_app_clcj (_id integer primary key autoincrement,clcj_id varchar,clcj_cph varchar,clcj_cjh varchar," +
                    "clcj_jd varchar,clcj_wd varchar,clcj_dmc varchar)";
            db.execSQL(qb_app_clcj);
            //创建采集车辆图片表
            String qb_app_clcj_xp = "create table qb_app_clcj_xp (_id integer primary key autoincrement,clcj_id varchar,clcj_lx varchar,clcj_xp varchar)";
            db.execSQL(qb_app_clcj_xp);
            /**
             * 街道表
             */
            String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
            db.execSQL(qb_z_xsjg);
        } else if (oldVersion == 2 && newVersion == 3) {
            /**
             * 街道表
             */
            String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
            // A version-2 database is expected to hold the four collection tables already, so only
            // qb_z_xsjg is added. With the constructor at 3, this is the branch an existing
            // version-2 install takes.
            db.execSQL(qb_z_xsjg);
        } else if (oldVersion == 3 && newVersion == 4) {
            //创建人员采集表
            String qb_app_rycj = "create table qb_app_rycj (_id integer primary key autoincrement,rycj_id varchar,rycj_sfzhm varchar,rycj_xm varchar," +
                    "rycj_xjd varchar,rycj_gzdw varchar,rycj_sm varchar,rycj_txbs varchar,rycj_jd varchar,rycj_wd varchar,rycj_dmc varchar)";
            // Creates the same five tables as the version-1 branch, in the same order.
            db.execSQL(qb_app_rycj);
            //创建采集人员人员图片表
            String qb_app_rycj_xp = "create table qb_app_rycj_xp (_id integer primary key autoincrement,rycj_id varchar,rycj_xp varchar)";
            db.execSQL(qb_app_rycj_xp);
            //创建采集车辆表
            String qb_app_clcj = "create table qb_app_clcj (_id integer primary key autoincrement,clcj_id varchar,clcj_cph varchar,clcj_cjh varchar," +
                    "clcj_jd varchar,clcj_wd varchar,clcj_dmc varchar)";
            db.execSQL(qb_app_clcj);
            //创建采集车辆图片表
            String qb_app_clcj_xp = "create table qb_app_clcj_xp (_id integer primary key autoincrement,clcj_id varchar,clcj_lx varchar,clcj_xp varchar)";
            db.execSQL(qb_app_clcj_xp);
            /**
             * 街道表
             */
            String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
            db.execSQL(qb_z_xsjg);
        } else if (oldVersion == 4 && newVersion == 5) {
            Log.e("TAG", "jajjsjs");
            //创建人员采集表
            String qb_app_rycj = "create table qb_app_rycj (_id integer primary key autoincrement,rycj_id varchar,rycj_sfzhm varchar,rycj_xm varchar," +
                    "rycj_xjd varchar,rycj_gzdw varchar,rycj_sm varchar,rycj_txbs varchar,rycj_jd varchar,rycj_wd varchar,rycj_dmc varchar)";
            db.execSQL(qb_app_rycj);
            //创建采集人员人员图片表
            String qb_app_rycj_xp = "create table qb_app_rycj_xp (_id integer primary key autoincrement,rycj_id varchar,rycj_xp varchar)";
            db.execSQL(qb_app_rycj_xp);
            //创建采集车辆表
            String qb_app_clcj = "create table qb_app_clcj (_id integer primary key autoincrement,clcj_id varchar,clcj_cph varchar,clcj_cjh varchar," +
                    "clcj_jd varchar,clcj_wd varchar,clcj_dmc varchar)";
            db.execSQL(qb_app_clcj);
            //创建采集车辆图片表
            String qb_app_clcj_xp = "create table qb_app_clcj_xp (_id integer primary key autoincrement,clcj_id varchar,clcj_lx varchar,clcj_xp varchar)";
            db.execSQL(qb_app_clcj_xp);
            /**
             * 街道表
             */
            String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
            db.execSQL(qb_z_xsjg);
        } else if (oldVersion == 5 && newVersion == 6) {
            /**
             * 街道表
             */
            String qb_z_xsjg = "create table qb_z_xsjg (_id integer primary key autoincrement,jdfid varchar,jdid varchar,jdmc varchar,gxsj varchar)";
            // Mirrors the version-2 branch. For a pair no branch matches, the schema stays
            // unchanged, yet the framework still records the new version.
            db.execSQL(qb_z_xsjg);
        }

    }
}
