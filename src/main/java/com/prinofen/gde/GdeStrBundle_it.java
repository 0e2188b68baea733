/*
 * Supplies the Italian text for the GDE user interface as key/value pairs.
 * ResourceBundle.getBundle loads them for the base name com.prinofen.gde.GdeStrBundle when
 * GdeStrings initialises with an Italian language locale. GdeStrings.getString returns a value as
 * it stands. getFormattedString runs it through MessageFormat, which fills {0}, {1} and {2} from
 * the caller's argument array by index. Each key here must match the key callers pass, or
 * GdeStrings returns the key wrapped in angle brackets instead of text.
 */
package com.prinofen.gde;

import java.util.ListResourceBundle;

/**
 * Selected by its _it suffix. GdeStrings.init builds its locale from the default language alone,
 * with an empty country, so an Italian default locale of any country resolves to this class. A key
 * absent here is looked up further along the bundle's parent chain.
 */
public class GdeStrBundle_it extends ListResourceBundle {
	/**
	 * Each row is {key, text}. Patterns used with getFormattedString follow MessageFormat rules: a
	 * literal apostrophe is written twice, as in ILLEGAL_VALUE_ERROR, and placeholders may appear
	 * in any order, as INSTANCE_ERROR puts {1} before {0}. For example, LOAD_ERROR with arguments
	 * "a.gdt" and "timeout" yields "Impossibile caricare file di grafica a.gdt:  timeout". The +
	 * in BEAN_READ_ERROR and APPLET_REPORT joins constants at compile time, leaving two spaces
	 * before {0}. The \n\t in the status and error texts puts the detail on an indented second
	 * line.
	 */
	private static final Object[][] strings = { { "PROP_TITLE",  "Proprietà [{0}]" }, 
						    { "CSTM_TITLE",  "Personalizza [{0}]" }, 
						    { "NO_SELECTION",  "Nessun oggetto selezionato" }, 
						    { "BEANBOX_NAME",  "Pannello di display grafico" }, 
						    { "BACKGROUND",  "Sfondo" }, 
						    { "WIDTH_PROP",  "Larghezza" }, 
						    { "HEIGHT_PROP",  "Altezza" }, 
						    { "BK_IMAGE",  "Immagine di sfondo" }, 
 						    { "STD_PALETTE_NAME",  "standard" }, 
 						    { "PASSWORD_DLG_TITLE",  "Immissione di password" }, 
 						    { "CONFIRM_DLG_TITLE",  "Conferma modifica del display" }, 
 						    { "CONFIRM_MSG",  "Il display attuale \"{0}\"  è stato modificato." }, 
 						    { "PROCEED_MSG",  "Cambiando i display si eliminano le modifiche apportate.  Continuare?" }, 
						    { "BEAN_STATUS",  "Errore di comunicazione riportato da {0}\n\t{1}" },
						    { "BEAN_READ_ERROR",  "Errore di inizializzazione riportato da " + " {0}\n\t{1}" },
						    { "BEAN_WRITE_ERROR",  "Errore di scrittura del PLC riportato da {0}\n\t{1}" },
						    { "APPLET_REPORT",  "Errore riportato da " + " {0}.{1}:\n\t{2}" },
						    { "INVALID_TOKEN_ERROR",  "Analisi errore di sintassi \"{0}\"" },
						    { "NO_SUCH_PROPERTY_ERROR",  "Proprietà \"{0}\"  non trovata" },
						    { "INVALID_PROPERTY_ERROR",  "La proprietà \"{0}\" non può essere impostata" },
						    { "NO_EDITOR_ERROR",  "Nessun editor di proprietà trovato per la proprietà \"{0}\"" },
 	 	 	 	 	 	 	    { "NO_TEXTEDIT_ERROR",  "Impostazione di proprietà \"{0}\"  mediante testo non supportata" },
 	 	 	 	 	 	 	    { "ILLEGAL_VALUE_ERROR",  "\"{0}\" non è un valore valido per l''impostazione della proprietà \"{1}\"" },
 	 	 	 	 	 	 	    { "NO_MGR_ERROR",  "LiveBeanMgrApplet non trovata nella pagina HTML" },
 	 	 	 	 	 	 	    { "INSTANCE_ERROR",  "{1} non trovato in {0}" },
 	 	 	 	 	 	 	    { "NAME_PROMPT",  "Salvare il display grafico con nome:" }, 
 	 	 	 	 	 	 	    { "DELETE_PROMPT",  "Eliminare il display grafico {0}?" }, 
 	 	 	 	 	 	 	    { "PASSWORD_PROMPT",  "Password che permette l'accesso alla scrittura:" }, 
 	 	 	 	 	     	    { "ALIGN_PROMPT",  "Allinea bordi:" }, 
 	 	 	 	 	 	 	    { "CENTER_PROMPT",  "Allinea centr:" }, 
 	 	 	 	 	 	 	    { "SPACE_PROMPT",  "Spazia uniformemente:" }, 
 	 	 	 	 	 	 	    { "MATCH_PROMPT",  "Far corrispondere in:" }, 
 	 	 	 	 	 	 	    { "GRID_WIDTH_PROMPT",  "Larghezza colonna griglia ({0} - {1}):" }, 
 	 	 	 	 	 	 	    { "GRID_HEIGHT_PROMPT",  "Altezza colonna griglia ({0} - {1}):" }, 
					            { "SAVE_BTN_LBL",  "Salva..." }, 
					            { "DELETE_BTN_LBL",  "Cancella..." }, 
					            { "EDIT_BTN_LBL",  "Modifica..." }, 
					            { "PWORD_BTN_LBL",  "Password..." }, 
					            { "PROP_BTN_LBL",  "Proprietà..." }, 
					            { "CSTM_BTN_LBL",  "Personalizza..." }, 
					            { "CUT_BTN_LBL",  "Taglia" }, 
					            { "COPY_BTN_LBL",  "Copia" }, 
					            { "PASTE_BTN_LBL",  "Incolla" }, 
					            { "LAYOUT_BTN_LBL",  "Dispone..." }, 
					            { "OPTIONS_BTN_LBL",  "Opzioni..." }, 
					            { "LEFT_BTN_LBL",  "Sinistra" }, 
					            { "TOP_BTN_LBL",  "Alto" }, 
					            { "RIGHT_BTN_LBL",  "Destra" }, 
					            { "BOTTOM_BTN_LBL",  "Basso" }, 
					            { "HORIZ_BTN_LBL",  "Orizzontal." }, 
					            { "VERT_BTN_LBL",  "Vertical." }, 
 	 	 	 	 	 	 	    { "WIDTH_BTN_LBL",  "Larghezza" }, 
 	 	 	 	 	 	 	    { "HEIGHT_BTN_LBL",  "Altezza" }, 
 	 	 	 	 	 	 	    { "SHOW_GRID_BOX_LBL",  "Mostra griglia" }, 
 	 	 	 	 	 	 	    { "SNAP_GRID_BOX_LBL",  "Blocca alla griglia" }, 
 	 	 	 	 	 	 	    { "CONN_LBL",  "Connetti" }, 
 	 	 	 	 	 	 	    { "DISCONN_LBL",  "Disconnetti" }, 
 	 	 	 	 	 	 	    { "START_LBL",  "Inizia" }, 
 	 	 	 	 	 	 	    { "STOP_LBL",  "Interrompi" }, 
 	 	 	 	 	 	 	    { "RESUME_LBL",  "Riprendi" }, 
 	 	 	 	 	 	 	    { "SUSPEND_LBL",  "Sospendi" }, 
 	 	 	 	 	 	 	    { "OK_BTN_LBL",  "OK" }, 
 	 	 	 	 	 	 	    { "CANCEL_BTN_LBL",  "Annulla" }, 
 	 	 	 	 	 	 	    { "YES_BTN_LBL",  "Sì" }, 
 	 	 	 	 	 	 	    { "NO_BTN_LBL",  "No" }, 
 	 	 	 	 	 	 	    { "DONE_BTN_LBL",  "Eseguito" }, 
 	 	 	 	 	 	 	    { "GDT_NEW_ITEM", "<nuovo>" },
 	 	 	 	 	 	 	    { "SYMBOL_INFO_NA", "Elenco di variabili non disponibile.  La ricerca di variabili non è possibile." }, 
 	 	 	 	 	 	 	    { "SYMBOL_INFO_IS", "Elenco variabili disponibile da programma {0}.  La ricerca di variabili non è possibile." }, 
 	 	 	 	 	 	 	    { "PROG_INFO_NA",  "Informazioni sul programma PLC non disponibili." }, 
 	 	 	 	 	 	 	    { "PROG_INFO_IS",  "Il programma PLC è {0}." }, 
 	 	 	 	 	 	 	    { "LOADING_RES",  "Caricamento di risorse in corso..." }, 
 	 	 	 	 	 	 	    { "READING_SYMBOLS",  "Lettura di file namespace in corso..." }, 
 	 	 	 	 	 	 	    { "READING_GDTDIR",  "Lettura di schermi grafici e file di password in corso..." }, 
 	 	 	 	 	 	 	    { "PASSWORD_INVALID",  "Password non valida" }, 
 	 	 	 	 	 	 	    { "PASSWORD_CANCELLED",  "Password annullata" }, 
 	 	 	 	 	 	 	    { "PASSWORD_OK",  "Password accettata" }, 
 	 	 	 	 	 	 	    { "CONNECT_ERROR",  "Impossibile collegarsi al PLC: {0}" }, 
 	 	 	 	 	 	 	    { "PASSWORD_ERROR",  "Impossibile leggere file di password: {0}" }, 
 	 	 	 	 	 	 	    { "GDT_ERROR",  "Impossibile leggere elenco di schermate grafiche: {0}" }, 
 	 	 	 	 	 	 	    { "LOAD_ERROR",  "Impossibile caricare file di grafica {0}:  {1}" }, 
 	 	 	 	 	 	 	    { "DELETE_ERROR",  "Impossibile eliminare file di grafica {0}:  {1}" }, 
 	 	 	 	 	 	 	    { "SAVE_ERROR",  "Impossibile salvare file di grafica {0}:  {1}" }, 
 	 	 	 	 	 	 	    { "INSERT_ERROR",  "Inserimento bean {0} fallito: {1}" }, 
	};
					
	/**
	 * Called by ListResourceBundle when it first builds its lookup table. It returns the shared
	 * static array itself rather than a copy, so every loaded instance of this bundle reads the
	 * same rows.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
