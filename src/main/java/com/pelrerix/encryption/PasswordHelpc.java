/*
 * Stores one user name and password pair as 3DES-encrypted Base64 text in MyFiles/data.txt under
 * external storage, and reads it back. saveData loads the key from the path PasswordHelp gives for
 * "a.a", first creating and saving a key when none is found; loadData decrypts with the same key.
 * fileIsExists and deleteFile work on that same file path, and loadedData holds the latest
 * loadData result.
 */
package com.pelrerix.encryption;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.crypto.SecretKey;

public class PasswordHelpc {

	private static final String FILENAME = "data.txt";

	private static String loadedData;

	public static void saveData(String mUserName, String mPassword)
			throws IOException {

        SecretKey deskey = PasswordHelp.readKey(PasswordHelp.getPath("a.a"));
        
        // A missing key is replaced by a new one that is saved before use, so a later loadData can
        // decrypt what this call writes.
        if (deskey == null) {
            deskey = PasswordHelp.get3DESKey();
            PasswordHelp.saveKey(deskey, PasswordHelp.getPath("a.a"));
        }
        
        // Name and password are joined with no separator, so loadData hands back the single
        // combined string.
        String uerNamePassword = mUserName + mPassword;
        byte[] enByte = PasswordHelp.encrypt3DES(uerNamePassword, deskey);
        String enStr = Base64.encodeToString(enByte, Base64.DEFAULT);
        
		File sdCardDir = Environment.getExternalStorageDirectory();
		Log.i("TAG", sdCardDir.getAbsolutePath()); 
		
		File file = new File(sdCardDir, "/MyFiles"); 
		if (!file.exists())
			file.mkdirs();
		
		File myFile= new File(file, FILENAME);
		// FileOutputStream truncates any existing file, so each save replaces the previous pair.
		FileOutputStream fos = new FileOutputStream(myFile);
		
		OutputStreamWriter os = new OutputStreamWriter(fos);
		try {
			os.write(enStr);
		} finally {
			os.close();
		}
	}

	public static String loadData() throws FileNotFoundException, IOException {
		BufferedReader reader = null;
		StringBuilder builder=new StringBuilder();
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();  
			
			File myFile= new File(sdCardDir,"/MyFiles/" + FILENAME); 
			FileInputStream fis = new FileInputStream(myFile);
			reader = new BufferedReader(new InputStreamReader(fis));
			String currentLine = new String();
			// Base64.DEFAULT breaks its output into lines; readLine drops the line ends, and the
			// joined text still decodes.
			while (null != (currentLine = reader.readLine())) {
				builder.append(currentLine);
			}
			loadedData=builder.toString();
			
			if (!TextUtils.isEmpty(loadedData)) {
				SecretKey deskey = PasswordHelp.readKey(PasswordHelp.getPath("a.a"));
				// Without a key, the Base64 text is returned as stored, not decrypted.
				if (deskey != null) {
					loadedData = PasswordHelp.decoder3DES(Base64.decode(loadedData.getBytes(), Base64.DEFAULT), deskey);
				}
			}
			return loadedData;
		} catch (FileNotFoundException e) {
			loadedData = null;
			return loadedData;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
	
	public static boolean fileIsExists(){
		try{
			File f=new File(Environment.getExternalStorageDirectory(), "/MyFiles/" + FILENAME);
			if(!f.exists()){
				return false;
			}
			
		}catch (Exception e) {
			return false;
		}
		return true;
	}
	public static boolean deleteFile() {
		boolean flag = false;
		File file = new File(Environment.getExternalStorageDirectory(), "/MyFiles/" + FILENAME);
		// flag reports that a regular file was found, not whether delete() succeeded.
		if (file != null && file.exists() && !file.isDirectory()) {
			file.delete();
			flag = true;
		}
		return flag;
	}

}
