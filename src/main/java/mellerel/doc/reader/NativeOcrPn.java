/*
 * Exposes the native OCR and card-recognition routines of the pnocrengine library to Java and
 * carries progress and state signals back from them. The static block loads the library when the
 * class is first initialised, and every native method below depends on that load. Image, engine
 * and field handles pass as long values, and text comes back in byte arrays the caller allocates,
 * with their length passed alongside. The static mHandler and mProgress are shared by all
 * instances: the Handler constructor sets the target for state messages, and Progress keeps a
 * total readable through getProgress.
 */
package mellerel.doc.reader;

import android.os.Handler;
import android.util.Log;

public class NativeOcrPn {
	
	private static final String LIB = "pnocrengine";
	private static final String LIB_R10 = "IDCardengine_r10";
	
	public NativeOcrPn(){}
	
	static {
		 try {
		   System.loadLibrary("pnocrengine");
		 } 
		 catch (Exception e) {	
		 }
		 mProgress = 0;
		 mCancel = false;
	}
	
	public native long SaveImage(long mImage, byte[] imagestruct);
	public native long getNextField(long pInTextField);
	public native int getFieldText(long pInTextField, byte[] pValue,  int nValue);
	public native int getLastErr(long plugin, byte[] info, int nInfo);
	public native int codeConvert(long mImage, byte[] filename, int images);
	public native int setImgType(long mImage,int img_type);
	public native int getheadImg(long mImage,long pInTextField, byte[] imagestruct);
	public native long getheadImgRect(long pInTextField,int[] rect);
	public native int RecYuvImg(byte[]  imagestruct,int width,int height,int[] intvalue,byte[] out);
	
	public native long CarImage(byte[] filename);
	public native long DupImage(long mImage,int[] intvalue);
	public native long GetHeadInfo(int[] intvalue);
	public native int LicenseStr(byte[] imwsr);
	
	public native int     GetResult(byte[] outbuffer, int length);
	public native int     GetCharInfoThread(int[] pos,int message);
	public native int     GetCardNumRectThread(int[] pos);
	public native long    GetTrnImageThread();
	public native long    GetCardNum(byte[] outbuffer,int length);
	private static boolean mCancel ;
	public native void   setProgressFunc(long mImage, boolean onoff);//进度条
	private static Handler mHandler;
	/**
	 * The handler is stored statically, so constructing another instance redirects state messages
	 * for every instance to the newest handler.
	 */
	public NativeOcrPn(Handler handler) {
		mHandler = handler;
	}
	public native int	  GetCardBinInfo(long mImage,byte[] filename,int images);
	
	public native int      GetCardType(long mImage,long pInTextField);
	public native int      checkingCopyID(long mImage);
	public native void freeBField(long mImage,long pInTextField,int num);
	public native int  	enableRotate(long mImage,int onoff);
	public native int  	removeUnderLine(long mImage,int onoff);
	public native int 	imageChecking(long mImage,long pInTextField,int num);
	public native int  	freeImage(long mImage,long[] pImage);
	
	private static int mProgress = 0;
	// 由本地库回调，状态1时通知界面
	private static int GetState(int state)
	{
		Log.d("tag", "-----state--1-------->" + state);
		// Only state 1 produces a message: it posts empty message 201, so mHandler must already
		// have been set through the Handler constructor; other states fall through to the fixed
		// return value.
		switch (state)                                     
		{
			case 0:                                          
				break;                                         
			case 1:                                          
				mHandler.sendEmptyMessage(201);     
				break;
		}
		return 1234;
	}
		
	public native long   loadImageMem(long mImage,long jpegdata,int len ,int width,int height);
		 
	@Override
	public void finalize() {
	} 
     
	public static int getProgress() {
	     return mProgress;
	}
		
	/**
	 * Adds p to the running total when r is nonzero and replaces the total with p when r is zero;
	 * for example Progress(30, 0) gives 30 and a following Progress(20, 1) gives 50.
	 */
	public static int Progress(int p, int r) {
	    if (r != 0) {
	       	mProgress += p;
	    } else {
	      	mProgress = p;
	    }
	    return mProgress;
	}

	public native int startBCR(long[] pEngine,byte[] configPath,byte[] dataPath,int language,byte[] license);
	public native int startBCRBeiJing(long[] pEngine,byte[] configPath,byte[] dataPath,int language,byte[] license);
	public native int startOCR(long[] pEngine,byte[] configPath,byte[] dataPath,int language,int format,byte[] license);
	public native int doImageBCR(long mImage,long intFiled,long[] AFiled);
	public native int doLineOCR(long mImage,long intFiled,long[] AFiled,byte[] word,int format);
    public native int closeOCR(long[] pAField);
    public native int closeBCR(long[] passinValue);
    

    public native int setoption(long mImage,byte[] key,	byte[] value);  
	
	public native int getFieldId(long mImage);
	
	public native int getFieldRect(long mImage,int[] rect);
	
	public native int enableMultiLine(long mImage,int onoff);
	
}
