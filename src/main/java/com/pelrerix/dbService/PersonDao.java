/*
 * Wraps one SQLite database opened through PersonSQLiteOpenHelper and provides insert, update,
 * delete and query methods over eight tables: qb_dxzt, qb_gnlb, intelligence, qb_app_rycj,
 * qb_app_rycj_xp, qb_app_clcj, qb_app_clcj_xp and qb_z_xsjg. Each method fetches the writable
 * database into the shared db field, runs a single statement and closes the database before
 * returning, so calls need no particular order. Query methods turn cursor rows into model objects
 * by column position, starting at index 1. Inserts build ContentValues from the model's values,
 * while updates and deletes use execSQL with bound arguments.
 */
package com.pelrerix.dbService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrerix.model.Intelligence;
import com.pelrerix.model.IntelligenceType;
import com.pelrerix.model.ResearchersCollected;
import com.pelrerix.model.ResearchersPicture;
import com.pelrerix.model.State;
import com.pelrerix.model.VehicleAcquisition;
import com.pelrerix.model.VehiclePicture;
import com.pelrerix.model.XSXZC;

import java.util.ArrayList;
import java.util.List;

/**
 * 表的操作类
 */
public class PersonDao {

    /**
     * Owns the database file and its schema; every method asks it for a fresh writable handle.
     */
    private PersonSQLiteOpenHelper mOpenHelper;
    /**
     * Holds the most recent handle. It is closed at the end of every method and reassigned at the
     * start of the next, so its value between calls is a closed database.
     */
    SQLiteDatabase db;

    /**
     * Opening here runs any create or upgrade work in the helper as soon as the DAO is built. That
     * work happens on the calling thread, and the handle stays open until the first method closes
     * it.
     */
    public PersonDao(Context context) {
        mOpenHelper = new PersonSQLiteOpenHelper(context);
       // Keeps the opened database in the shared field. The methods below do not rely on it,
       // because each one calls getWritableDatabase again.
       db= mOpenHelper.getWritableDatabase();
    }

    //更新所有记录的状态
    public void updataDXZT(String DXZT) {
        // getWritableDatabase reopens the database when an earlier method closed it, so this call
        // is needed even though the constructor already opened one.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()){
            // There is no WHERE clause, so every row of qb_dxzt ends up with the same dxzt value.
            db.execSQL("update qb_dxzt set dxzt =?;", new String[]{DXZT});
            db.close();
        }
    }
    //根据dxid更新状态
    public void updataItemDXZT(String DXID,String DXZT) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()){
            // Matches rows by dxid. If no row matches, nothing changes and no row is created;
            // addItemDXZT is the only method here that creates one.
            db.execSQL("update qb_dxzt set dxzt =? WHERE dxid = ?;", new String[]{DXZT,DXID});
            db.close();
        }
    }
    //添加状态
    public void addItemDXZT(State state) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()){
            // Each call adds a new row. A repeated DXID gives a second row unless the schema
            // forbids it. In that case SQLiteDatabase.insert returns -1 instead of throwing, and
            // the result is not checked here.
            ContentValues values = new ContentValues();
            values.put("dxid", state.getDXID());
            values.put("dxzt", state.getDXZT());
            db.insert("qb_dxzt", null, values);
            db.close();
        }
    }
    //删除状态为0的记录
    public void deleteDXZT() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()){
            // Compares against the text literal '0', so only rows whose stored dxzt equals that
            // value are removed.
            db.execSQL("delete from qb_dxzt where dxzt='0';");
            db.close();
        }
    }
    //根据dxid查询状态
    public List<State> queryDXZT(String id) {
        db = mOpenHelper.getWritableDatabase();
        List<State> list = new ArrayList<>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from qb_dxzt where dxid = ?;", new String[]{id});
            while (cursor.moveToNext()) {
                State state = new State();
                // Column 0 is skipped, and dxid and dxzt are read by position, so this mapping
                // depends on the column order the helper creates for qb_dxzt.
                state.DXID = cursor.getString(1);
                state.DXZT = cursor.getString(2);
                list.add(state);
            }
            db.close();
            return list;
        } else {
            return list;
        }
    }
    //添加情报种类
    public void addQBZL(IntelligenceType intelligenceType) {
        // Inserts one row into qb_gnlb holding gn_id and gn_mc. The table has no check for
        // duplicates here, so the same type can be added twice.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("gn_id", intelligenceType.getGN_ID());
            values.put("gn_mc", intelligenceType.getGN_MC());
            db.insert("qb_gnlb", null, values);
            db.close();
        }
    }

    //删除功能类别
    public void deleteQBZL(String zl) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Deletes by gn_mc, the name column, not by gn_id, so every row that shares the given
            // name is removed.
            db.execSQL("delete from qb_gnlb where gn_mc = ?;", new Object[]{zl});
            db.close();
        }
    }

    //查询情报种类
    public List<IntelligenceType> queryQBZL() {
        // Rows come back in the order SQLite returns them, since there is no ORDER BY. The result
        // is null only when the database is not open.
        db = mOpenHelper.getWritableDatabase();
        List<IntelligenceType> personZlList;
        if (db.isOpen()) {
            personZlList = new ArrayList<IntelligenceType>();
            Cursor cursor = db.rawQuery("select * from qb_gnlb;", null);
            while (cursor.moveToNext()) {
                IntelligenceType intelligenceType = new IntelligenceType();
                // The gn_id and gn_mc values are taken from columns 1 and 2, following the column
                // order the helper creates for qb_gnlb.
                intelligenceType.GN_ID = cursor.getString(1);
                intelligenceType.GN_MC = cursor.getString(2);
                personZlList.add(intelligenceType);
            }
            db.close();
            return personZlList;
        } else {
            db.close();
            return null;
        }
    }
    //添加情报内容
    public void insert(Intelligence intelligence) {
        // Writes nine intelligence columns from the model. Any getter that returns null stores SQL
        // NULL, which matters for the qb_zl filters in the queries below.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("qb_id", intelligence.getQBID());
            values.put("fk_id", intelligence.getFKID());
            values.put("qb_zl", intelligence.getQBZL());
            values.put("sjh", intelligence.getSJH());
            values.put("qb_nr", intelligence.getQBNR());
            values.put("lrsj", intelligence.getLRSJ());
            values.put("scsj", intelligence.getSCSJ());
            values.put("jd", intelligence.getJD());
            values.put("wd", intelligence.getWD());
          db.insert("intelligence", null, values);
            db.close();
        }
    }

    //根据qbid删除情报
    public void delete(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Removes every intelligence row whose qb_id matches. queryItem sorts the rows of a
            // single qb_id, so there can be several of them.
            db.execSQL("delete from intelligence where qb_id = ?;", new String[]{id});
            db.close();
        }
    }

    //删除所有功能类别
    public void deleteQBZL() {
        // This overload has no argument and empties qb_gnlb completely, unlike deleteQBZL(String),
        // which filters by name.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_gnlb;");
            db.close();
        }
    }
    /**
     * Despite the parameter name, the argument is matched against qb_zl, the category column. It
     * returns every row in that category as Intelligence objects inside a List<Object>.
     */
    public List<Object> queryqbzl(String id){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from intelligence where qb_zl = ?;", new String[]{id});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                // Columns 1 to 9 fill the nine Intelligence fields in the same order insert writes
                // them. The same mapping is repeated in every intelligence query below.
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                list.add(intelligence);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }
//查询首页
    public List<Object> queryHome(String id, int pageSize, int curPage,String phone) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            // The offset is curPage*pageSize. For example, pageSize 10 and curPage 2 give offset
            // 20, which returns rows 21 to 30 of the sorted result. A page past the end yields an
            // empty list, not null.
            Cursor cursor = db.rawQuery("select * from intelligence where fk_id= ? and (sjh=? or qb_zl=?)  order by lrsj desc  limit ? offset ?;", new String[]{id,phone,"关注人员动态", String.valueOf(pageSize),String.valueOf(curPage*pageSize)});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                list.add(intelligence);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }

            /**
             * Returns every intelligence row with the given qb_id, in no defined order, as a
             * List<Object>.
             */
            public List<Object> queryqbid(String id){
                db = mOpenHelper.getWritableDatabase();
                if (db.isOpen()) {
                    List<Object> list = new ArrayList<>();
                    Cursor cursor = db.rawQuery("select * from intelligence where qb_id= ? ;", new String[]{id});
                    while (cursor.moveToNext()) {
                        Intelligence intelligence = new Intelligence();
                        intelligence.QBID = cursor.getString(1);
                        intelligence.FKID = cursor.getString(2);
                        intelligence.QBZL = cursor.getString(3);
                        intelligence.SJH = cursor.getString(4);
                        intelligence.QBNR = cursor.getString(5);
                        intelligence.LRSJ = cursor.getString(6);
                        intelligence.SCSJ = cursor.getString(7);
                        intelligence.JD = cursor.getString(8);
                        intelligence.WD = cursor.getString(9);
                        list.add(intelligence);
                    }
                    db.close();
                    return list;
                }else{
                    db.close();
                    return null;
                }
            }

    //查询情报不为关注人员动态的数据
    public List<Object> queryqbnoqbid(String id){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            // Excludes the fixed category. Because != on SQL NULL is never true, rows whose qb_zl
            // is NULL are excluded as well.
            Cursor cursor = db.rawQuery("select * from intelligence where qb_id= ? and qb_zl!=?;", new String[]{id,"关注人员动态"});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                list.add(intelligence);
            }
            db.close();
            return list;
        }else{
            db.close();
            return null;
        }
    }


    //根据情报id和情报种类查询
    public List<Object> queryqbqbid(String id,String qb_zl){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            // Both qb_id and qb_zl must match exactly. An empty list means no row has that pair.
            Cursor cursor = db.rawQuery("select * from intelligence where qb_id= ? and qb_zl=?;", new String[]{id,qb_zl});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                list.add(intelligence);
            }
            db.close();
            return list;
        }else{
            db.close();
            return null;
        }
    }

    /**
     * The arguments are bound in the order scsj then qbid to match the placeholders. Every row
     * sharing the qb_id gets the new scsj value.
     */
    public void updateItem(String qbid,String scsj){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()){
            db.execSQL("update intelligence set scsj =?  WHERE qb_id = ?;", new String[]{scsj, qbid});
            db.close();
        }
    }


    //根据qbid查询数据，排序条件录入时间升序
    public List<Intelligence> queryItem(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Intelligence> personList = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from intelligence where qb_id= ? order by lrsj ;", new String[]{id});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                personList.add(intelligence);
            }
            db.close();
            return personList;
        } else {
            db.close();
            return null;
        }
    }

    //根据fk_id和情报种类查询数据，排序条件录入时间降序
    public List<Intelligence> queryAdd(String id,String qbzl) {
        // Filters on fk_id and qb_zl and sorts newest lrsj first. This is the same filter
        // queryHome applies, but without paging or the sjh alternative.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Intelligence> personList = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from intelligence where fk_id= ? and qb_zl=? order by lrsj desc;", new String[]{id,qbzl});
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                personList.add(intelligence);
            }
            db.close();
            return personList;
        } else {
            db.close();
            return null;
        }
    }

    //查询全部数据
    public List<Intelligence> queryDelte() {
        // Reads the whole intelligence table with no filter or ordering. A large table is loaded
        // into memory all at once.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Intelligence> personList = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from intelligence;", null);
            while (cursor.moveToNext()) {
                Intelligence intelligence = new Intelligence();
                intelligence.QBID = cursor.getString(1);
                intelligence.FKID = cursor.getString(2);
                intelligence.QBZL = cursor.getString(3);
                intelligence.SJH = cursor.getString(4);
                intelligence.QBNR = cursor.getString(5);
                intelligence.LRSJ = cursor.getString(6);
                intelligence.SCSJ = cursor.getString(7);
                intelligence.JD = cursor.getString(8);
                intelligence.WD = cursor.getString(9);
                personList.add(intelligence);
            }
            db.close();
            return personList;
        } else {
            db.close();
            return null;
        }
    }

    /**
     * Inserts one row into qb_app_rycj with ten columns. The rycj_id value links it to the picture
     * rows that AddResearchersPicture writes.
     */
    public void AddResearchers(ResearchersCollected researchersCollected){
        db = mOpenHelper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("rycj_id", researchersCollected.getRYCJ_ID());
            values.put("rycj_sfzhm", researchersCollected.getRYCJ_SFZHM());
            values.put("rycj_xm", researchersCollected.getRYCJ_XM());
            values.put("rycj_xjd", researchersCollected.getRYCJ_XJD());
            values.put("rycj_gzdw", researchersCollected.getRYCJ_GZDW());
            values.put("rycj_sm", researchersCollected.getRYCJ_SM());
            values.put("rycj_txbs", researchersCollected.getRYCJ_TXBS());
            values.put("rycj_jd", researchersCollected.getRYCJ_JD());
            values.put("rycj_wd", researchersCollected.getRYCJ_WD());
            values.put("rycj_dmc", researchersCollected.getRYCJ_DMC());
            db.insert("qb_app_rycj", null, values);
            db.close();
        }
    }

    /**
     * Each call adds one picture row. Several rows may share a rycj_id, and queryResearchers
     * returns all of them.
     */
    public void AddResearchersPicture(ResearchersPicture researchersPicture){
        db = mOpenHelper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("rycj_id", researchersPicture.getRYCJ_ID());
            values.put("rycj_xp", researchersPicture.getRYCJ_XP());
            db.insert("qb_app_rycj_xp", null, values);
            db.close();
        }
    }

    /**
     * Inserts one row into qb_app_clcj. The clcj_id value links it to the rows in qb_app_clcj_xp.
     */
    public void AddVehicleAcquisition(VehicleAcquisition vehicleAcquisition){
        db = mOpenHelper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("clcj_id", vehicleAcquisition.getCLCJ_ID());
            values.put("clcj_cph", vehicleAcquisition.getCLCJ_CPH());
            values.put("clcj_cjh", vehicleAcquisition.getCLCJ_CJH());
            values.put("clcj_jd", vehicleAcquisition.getCLCJ_JD());
            values.put("clcj_wd", vehicleAcquisition.getCLCJ_WD());
            values.put("clcj_dmc", vehicleAcquisition.getCLCJ_DMC());
            db.insert("qb_app_clcj", null, values);
            db.close();
        }
    }

    /**
     * Adds a row to qb_app_clcj_xp. Along with the id it stores clcj_lx, which
     * queryAcquisitionPicture later uses together with the id as a filter.
     */
    public void VehicleAcquisitionPicture( VehiclePicture vehiclePicture){
        db = mOpenHelper.getWritableDatabase();
        if(db.isOpen()){
            ContentValues values = new ContentValues();
            values.put("clcj_id", vehiclePicture.getCLCJ_ID());
            values.put("clcj_lx", vehiclePicture.getCLCJ_LX());
            values.put("clcj_xp", vehiclePicture.getCLCJ_XP());
            db.insert("qb_app_clcj_xp", null, values);
            db.close();
        }
    }

    /**
     * Despite its name, this reads the full qb_app_rycj table, not the picture table. It fills ten
     * fields from columns 1 to 10.
     */
    public List<ResearchersCollected> queryResearchersPicture(){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<ResearchersCollected> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_app_rycj;", null);
            while (cursor.moveToNext()) {
                ResearchersCollected researchersCollected = new ResearchersCollected();
                researchersCollected.RYCJ_ID = cursor.getString(1);
                researchersCollected.RYCJ_SFZHM = cursor.getString(2);
                researchersCollected.RYCJ_XM = cursor.getString(3);
                researchersCollected.RYCJ_XJD = cursor.getString(4);
                researchersCollected.RYCJ_GZDW = cursor.getString(5);
                researchersCollected.RYCJ_SM = cursor.getString(6);
                researchersCollected.RYCJ_TXBS = cursor.getString(7);
                researchersCollected.RYCJ_JD = cursor.getString(8);
                researchersCollected.RYCJ_WD = cursor.getString(9);
                researchersCollected.RYCJ_DMC = cursor.getString(10);
                list.add(researchersCollected);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }
    /**
     * Despite its name, this reads picture rows from qb_app_rycj_xp for one rycj_id.
     */
    public List<ResearchersPicture> queryResearchers(String id){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<ResearchersPicture> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_app_rycj_xp where rycj_id= ?;", new String[]{id});
            while (cursor.moveToNext()) {
                ResearchersPicture researchersPicture=new ResearchersPicture();
                researchersPicture.RYCJ_ID = cursor.getString(1);
                researchersPicture.RYCJ_XP = cursor.getString(2);
                list.add(researchersPicture);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }
    /**
     * Reads the full qb_app_clcj table. Columns 1 to 6 follow the order AddVehicleAcquisition
     * writes them.
     */
    public List<VehicleAcquisition> queryVehicleAcquisition(){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<VehicleAcquisition> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_app_clcj;", null);
            while (cursor.moveToNext()) {
                VehicleAcquisition vehicleAcquisition = new VehicleAcquisition();
                vehicleAcquisition.CLCJ_ID = cursor.getString(1);
                vehicleAcquisition.CLCJ_CPH = cursor.getString(2);
                vehicleAcquisition.CLCJ_CJH = cursor.getString(3);
                vehicleAcquisition.CLCJ_JD = cursor.getString(4);
                vehicleAcquisition.CLCJ_WD = cursor.getString(5);
                vehicleAcquisition.CLCJ_DMC = cursor.getString(6);
                list.add(vehicleAcquisition);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }

    /**
     * Both clcj_id and clcj_lx must match, so a vehicle's pictures are fetched one clcj_lx value
     * at a time.
     */
    public List<VehiclePicture> queryAcquisitionPicture(String id,String zl){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<VehiclePicture> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_app_clcj_xp where clcj_id= ? and clcj_lx=?;", new String[]{id,zl});
            while (cursor.moveToNext()) {
                VehiclePicture vehiclePicture=new VehiclePicture();
                vehiclePicture.CLCJ_ID = cursor.getString(1);
                vehiclePicture.CLCJ_LX = cursor.getString(2);
                vehiclePicture.CLCJ_XP = cursor.getString(3);
                list.add(vehiclePicture);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }

    /**
     * Empties qb_app_rycj. Its picture rows in qb_app_rycj_xp stay until deleteResea is called.
     */
    public void deleteResearchers(){
        db = mOpenHelper.getWritableDatabase();
        if(db.isOpen()){
            db.execSQL("delete from qb_app_rycj ;");
            db.close();
        }
    }
    /**
     * Empties qb_app_rycj_xp.
     */
    public void deleteResea() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_rycj_xp ;");
            db.close();
        }
    }
    /**
     * Empties qb_app_clcj. The rows in qb_app_clcj_xp are removed separately by deleteVehicle.
     */
    public void deleteVehicleA() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_clcj ;");
            db.close();
        }
    }
    /**
     * Empties qb_app_clcj_xp.
     */
    public void deleteVehicle() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_clcj_xp ;");
            db.close();
        }
    }
    /**
     * Despite its name, this deletes from qb_app_rycj by rycj_id. The matching picture rows are
     * removed by deleteResearchers(String).
     */
    public void deleteResearchersPicture(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_rycj where rycj_id = ?;", new String[]{id});
            db.close();
        }
    }
    /**
     * Deletes the picture rows in qb_app_rycj_xp for one rycj_id, unlike the no-argument overload,
     * which empties qb_app_rycj.
     */
    public void deleteResearchers(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_rycj_xp where rycj_id = ?;", new String[]{id});
            db.close();
        }
    }
    /**
     * Despite its name, this deletes from qb_app_clcj by clcj_id. deleteAcquisition removes that
     * id's rows in qb_app_clcj_xp.
     */
    public void deleteAcquisitionPicture(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_clcj where clcj_id = ?;", new String[]{id});
            db.close();
        }
    }
    /**
     * Removes every qb_app_clcj_xp row for the id, whatever its clcj_lx.
     */
    public void deleteAcquisition(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_app_clcj_xp where clcj_id = ?;", new String[]{id});
            db.close();
        }
    }

    /**
     * Reads every qb_z_xsjg row into XSXZC objects, using columns 1 to 4 in the order AddXSJG
     * writes them.
     */
    public List<XSXZC> queryXSJG(){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<XSXZC> legalPersons = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_z_xsjg;", null);
            while (cursor.moveToNext()) {
                XSXZC xsxzc = new XSXZC();
                xsxzc.JDFID = cursor.getString(1);
                xsxzc.JDID = cursor.getString(2);
                xsxzc.JDMC = cursor.getString(3);
                xsxzc.GXSJ = cursor.getString(4);
                legalPersons.add(xsxzc);
            }
            db.close();
            return legalPersons;
        } else {
            db.close();
            return null;
        }
    }
    /**
     * Filters on jdfid, while deleteIdXSJG deletes by jdid, so the two id arguments refer to
     * different columns.
     */
    public List<Object> queryIdXSJG(String id){
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_z_xsjg where jdfid= ? ;", new String[]{id});
            while (cursor.moveToNext()) {
                XSXZC xsxzc = new XSXZC();
                xsxzc.JDFID = cursor.getString(1);
                xsxzc.JDID = cursor.getString(2);
                xsxzc.JDMC = cursor.getString(3);
                xsxzc.GXSJ = cursor.getString(4);
                list.add(xsxzc);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }

    /**
     * Returns all rows sorted by gxsj in descending order, so the first element carries the
     * largest gxsj by SQLite's comparison. An empty table gives an empty list, so callers must
     * check size before reading element 0.
     */
    public List<Object> queryMaxGxsjXSJG() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            List<Object> list = new ArrayList<>();
            Cursor cursor = db.rawQuery("select * from qb_z_xsjg  order by gxsj desc ;", null);
            while (cursor.moveToNext()) {
                XSXZC xsxzc = new XSXZC();
                xsxzc.JDFID = cursor.getString(1);
                xsxzc.JDID = cursor.getString(2);
                xsxzc.JDMC = cursor.getString(3);
                xsxzc.GXSJ = cursor.getString(4);
                list.add(xsxzc);
            }
            db.close();
            return list;
        } else {
            db.close();
            return null;
        }
    }

    //添加qb_z_xsjg记录
    public void AddXSJG(XSXZC xsxzc) {
        // Reads the XSXZC fields directly rather than through getters, and adds a new row on every
        // call.
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("jdfid", xsxzc.JDFID);
            values.put("jdid", xsxzc.JDID);
            values.put("jdmc", xsxzc.JDMC);
            values.put("gxsj", xsxzc.GXSJ);
            db.insert("qb_z_xsjg", null, values);
            db.close();
        }
    }

    /**
     * Matches on jdid, not jdfid, so it removes rows whose own id matches rather than rows filed
     * under that value.
     */
    public void deleteIdXSJG(String id) {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_z_xsjg where jdid = ?;", new String[]{id});
            db.close();
        }
    }


    /**
     * Empties qb_z_xsjg completely.
     */
    public void deleteXSJG() {
        db = mOpenHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from qb_z_xsjg ;");
            db.close();
        }
    }
}
