/*
 * Reads a whole text stream line by line and splits each line on commas into an array of fields.
 */
package ch.slf.whiteriskmobile.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CSVFile {
	
	InputStream inputStream;
	
	public CSVFile(InputStream inputStream){
		this.inputStream = inputStream;
	}

	/**
	 * The stream is closed in the finally block, so read works only once per instance. I/O errors
	 * surface as RuntimeException.
	 */
	public ArrayList<String[]> read(){
		ArrayList<String[]> resultList = new ArrayList<>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		try {
			String csvLine;
			while ((csvLine = reader.readLine()) != null) {
				// String.split drops trailing empty fields, so "a,b,," gives two fields, while an
				// empty line gives one empty field.
				String[] row = csvLine.split(",");
				resultList.add(row);
			}
		}
		catch (IOException ex) {
			throw new RuntimeException("Error in reading CSV file: "+ex);
		}
		finally {
			try {
				inputStream.close();
			}
			catch (IOException e) {
				throw new RuntimeException("Error while closing input stream: "+e);
			}
		}
		return resultList;
	}
}
