package com.valsavik;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

//   *************************************************************
//   *    Class resposible of load and parse a xml for  a given  *
//   *    level                                                  *
//   *************************************************************

public class LoaderLevel {
	
	 	
		private String filenameXML;
	    private Context  context;
	    
        //***************
	    //  CTOR       *
	    //***************
	    
	    
	    public LoaderLevel (String filenameXML, Context contexto){
	    	
	    	// The name is resolved as an asset path inside the application package.
	    	this.filenameXML = filenameXML;
					    
	    	this.context = contexto;
	    	
	    }
	    
	    
        //***************
	    //  METHODS   *
	    //***************
	    
	    
	    public Data Load(){
	    
	    	// Returns null when the file cannot be opened or parsed.
	    	return LoadXML(this.filenameXML);
	    }
	    
	    /**	
	     * Method to load the XML
	     * @param filename This is the filename of the XML asset that contains the level to load
	     * @return Data parsed from the XML, or null if it could not be loaded
	     */
	    
	    private Data LoadXML(String filename){
	    	Data data = null;
	   
			// The stream is handed straight to the parser and closed once the load ends.
			try (InputStream nameIn = this.context.getAssets().open(filename)) {
				
				SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				
				// A new handler is used per load, so parsed data never carries over between
				// levels.
				DataHandler dataHandler  = new DataHandler();
				xr.setContentHandler(dataHandler);
				InputSource inSource = new InputSource(nameIn);
				xr.parse(inSource);
				
				// This line is reached only when parse completes, so any exception above leaves
				// data as null.
				data = dataHandler.getData();
				
				
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	    	
			return data;
		}
}
