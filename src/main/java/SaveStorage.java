/*
 * Keeps one record in the RMS store "3DR.Bura". save deletes the store, recreates it and writes
 * the bytes produced by writeData as one record. load reads the first enumerated record through
 * readData. readData must read fields in the same order writeData writes them; here that is an int
 * and then a UTF string.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveStorage extends GameHolder{

	public static void deleteStore() {
		try {
			RecordStore.deleteRecordStore("3DR.Bura");
		} catch (RecordStoreException ro) {
		}
	}

	/**
	 * load returns true even when the store is empty, because openRecordStore creates a missing
	 * store and no record is read.
	 */
	public final boolean load() {

		RecordStore store = null;
		try {
	        store = RecordStore.openRecordStore("3DR.Bura", true);
	        RecordEnumeration rs = store.enumerateRecords(null, null, false);
	        
	        if (rs.hasNextElement()) {
	            byte b[] = rs.nextRecord();

	            ByteArrayInputStream bais = new ByteArrayInputStream(b);
	            DataInputStream dis = new DataInputStream(bais);
	            readData(dis);
	            try {
	            	dis.close();
	            	bais.close();
	            } catch (IOException e) {
	            }
	        }
	        store.closeRecordStore();
			return true;
			
		} catch (RecordStoreException ro) {
			// Closes and drops a store that failed to open or read, so the next attempt starts fresh.
			close(store);
			SaveStorage.deleteStore();
			return false;
		}
	}
	
	public void readData(DataInputStream din){
		try{
			din.readInt();
			din.readUTF();
		}catch(IOException e){
			
		}
	}

	public void writeData(DataOutputStream dout){
		try{
			dout.writeInt( 0 );
			dout.writeUTF("zero");
		}catch(IOException e){
			
		}
		
	}
	
	/**
	 * The store is deleted first so that the new record is the only one, which is the record
	 * load's enumeration will find. An IOException inside writeData is swallowed, and whatever
	 * bytes were written are still stored.
	 */
	public final boolean save() {
		deleteStore();
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore("3DR.Bura", true);
			

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				writeData(dos);
				dos.close();
				baos.close();
			} catch (IOException e) {
			}

			byte b[] = baos.toByteArray();

			store.addRecord(b, 0, b.length);

			store.closeRecordStore();
			
			return true;
			
		} catch (RecordStoreException ro) {
			close(store);
			return false;
		}
	}

	/**
	 * store is null when openRecordStore itself threw, so the null check guards that path.
	 */
	private static void close(RecordStore store) {
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (RecordStoreException ro) {
		}
	}


}
