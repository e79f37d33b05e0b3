package css.core.service;

import css.core.util.CssConstants;

import pnm.util.Audit;

/**
 * Hay en GuiService una tabla en donde estan reflejadas las reglas por las cuales una componente
 * de la GUI deberia ser activada para interactuar con el motor o servidor.
 * Para cada componente de la GUI aparece en una linea de la tabla la información para determinar 
 * si la componente debería provocar que se interactue con el motor o servidor, y si agrega la 
 * definción de otras componentes de la GUI que debería acompañar a la interaccion
 * <p>
 * <ul>
 * <li><b>COMPONENT</b> - el  nombre de la componentes  que están en la GUI </li>
 * <li><b>KEY</b> - La tecla que fue aciona. Si se ignora con un '-1'</li>
 * <li><b>CONDITION</b> - Condicion que se deberá cumplir para que la componente en cuestion 
 *     dispare la interaccion con el motor. Si se quiere ignorar la condicion, entonces aqui se
 *     Escribe NULL</li>
 * <li><b>CONDITION_METHOD</b> - Es el nombre con el que se identificará al objeto que invoca al método que 
 *     da respuesta a la CONDITION de la componente en cuestion<br>
 *     El metodo debe recibir como parametro al nombre de la componente, o ""
 *     El metodo debe invocarse yendo a un registro del listener donde los elementos de GUI_METHODS 
 * se ordenan de acuerdo al nombre de la componente asociada al evento.
 *     Si CONDITION_METHOD no es igual a NULL, entonces debe existir cacale entero en CONDITION
 *     Si se quiere ignorar el método, entonces aqui se escribe NULL</li>
 * <li><b>GUI_METHODS</b> - Son metodos llamados para la componente en cuestion -esta manera de acceder esta
 *     desarrollada con el objetivo de reducir la cantidad de registros, en donde para un determinado
 *     tipo de componente de la GUI, todas responden al mismo tipo de método que recibe como paámetro
 *     el nombre de la componente y ejecutar alguna acción con la componente<br>
 *     Aqui pueden existir mas de uno y con nombres distintos</li>
 * <li><b>WAIT_FOR_RESPONSE</b> - Define si el siguiente metodo de la componente (es decir, el 'GUI_METHODS' de la siguiente asignación
 *     se aloja en la cola de espera para ser ejecutado despues de que el engine o servidor efectuo el trabajo
 *     (con lo que podrá recibir algun parametro de procesamiento) Es <b>true</b> o <b>false</b></li>
 * </ul>
 * En la misma tabla están las lineas de las componentes 'INI' y 'X' (salida), para su configuracion asociada<br>
 * Excepciones que lanza:
 * NotFoundException
 */
public class GuiListenerRules implements CssConstants {
	/**
	 * Nombre de la componente (GUIObject) involucrado con algun evento
	 */
	static final int COMPONENT_INDEX=0;
	/**
	 * Número que provoca el evento
	 */
	static final int KEY_INDEX=1;
	/**
	 * Si es Boolean.True implica que debe haber una consulta a una funcion que indique 
	 * si se dará curso a este registro.
	 * Recordar que puede existir más de un registro para ser procesado para una misma componente
	 */
	static final int COND_INDEX=2;
	/**
	 * Idenficador del método para evaluar la condicion de esta rama (es una condicion de 
	 * activacion).
	 * Si vale Boolean.TRUE, entonces debe estar definida la condición en CONDITION_METHOD
	 */
	static final int COND_METHOD_INDEX=3;
	/**
	 * Es el nombre unico con el que es identificado el método a ser llamado. Este nombre
	 * es enviado en la matriz GUI_METHODS para pasar la función a una tabla donde se 
	 * resuelve el caso -y debe ser definido en el método invocado. 
	 */
	static final int METHOD_INDEX=4;
	/**
	 * True o false
	 */
	static final int WAIT_INDEX=5;
	/**
	 * Indice que ubica la primera aparición de una linea que tiene en nombre de la componente
	 * 'INI'
	 */
	private int m_TableIniIndex=-1;
	/**
	 * Indice que ubica la primera aparición de una linea que tiene en nombre de la componente
	 * 'X' (salida)
	 */
	private  int m_TableExitIndex=-1;
	/**
	 * Donde se contiene el índice de la primera aparicion de uan componente de la GUI
	 */
	private int m_tableComponentsIndex=-1;
	/**
	 * Referencia a la tabla
	 */
	private Object[][] m_guiListenerRulesTable =null;
	
	public GuiListenerRules(Object[][] guiListenerRulesTable){
		if (guiListenerRulesTable == null){
			Audit.error(this.toString(),
					"g_guiListenerRulesTable ="+guiListenerRulesTable);
		}
		m_guiListenerRulesTable = guiListenerRulesTable;
		// The index scan reads m_guiListenerRulesTable, so the table must be assigned before this
		// call.
		setTableIndexes();
	}
	
	/**
	 * Retorna el indice de la primera fila cuya componente es componentName.
	 * Lanza NotFoundException si la componente no esta definida en la tabla.
	 * @return indice de la primera fila de la componente
	 */
	public int getIndex(String componentName) throws NotFoundException{
		// This returns the first matching row only. A component may have several consecutive
		// rules, so callers continue from this index to reach the rest.
		for (int index=0;index < m_guiListenerRulesTable.length;index++){
			// The cast assumes column 0 holds a String; any other type raises ClassCastException.
			if ((m_guiListenerRulesTable[index][COMPONENT_INDEX] != null)
					&& (((String)m_guiListenerRulesTable[index][COMPONENT_INDEX])).equals(componentName)){
				return index;
			}
		}
		throw new NotFoundException(
				"There is no index for component name "+componentName+
				"in getIndex method");
	}

	/**
	 * Retorna la cantidad de filas de esta tabla
	 */
	public int getTotalNumberOfComponents(){
		return m_guiListenerRulesTable.length;
	}
	/**
	 * Número de la fila, empezando de cero.
	 * @return Un string nullo si no encuentra nada que tenga sentido en la fila, pero si encuentra algo lógico
	 * retorna ese string
	 */
	public String getComponentName(int index){
		String name = null;
		// An out-of-range index is logged through Audit and yields null rather than an exception.
		// Callers must check for null.
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			name = ((String)m_guiListenerRulesTable[index][COMPONENT_INDEX]);
			if (name == null){
				Audit.error(this.toString(),
						"getComponentName: ComponentName=null in row "+index);
			}
		} else {
			Audit.error(this.toString(),
					"getComponentName index out of range ="+index);
		}
		return name;
	}

	/**
	 * Número de la fila, empezando de cero.
	 * @return Un string nullo en caso de error
	 */
	public String getConditionalMethod(int index){
		String method = null;
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			method = ((String)m_guiListenerRulesTable[index][COND_METHOD_INDEX]);
		} else {
			Audit.error(this.toString(),
					"getConditionalMethod index out of range ="+index);
		}
		return method;
	}
	
	/**
	 * Número de la fila, empezando de cero.
	 * @return Un string nullo en caso de error
	 */
	public String getGuiMethod(int index){
		String method = null;
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			method = ((String)m_guiListenerRulesTable[index][METHOD_INDEX]);
		} else {
			Audit.error(this.toString(),
					"getGuiMethod index out of range ="+index);
		}
		return method;
	}
	/**
	 * Número de la fila, empezando de cero.
	 * @return La tecla de la fila; si la tabla tiene un null o el indice esta fuera de rango
	 * retornará -1
	 * <b>Warning</b> value=-1 no es un número válido para el uso común<br>
	 * En caso de error se deberàn revisar los registros de la actividad del programa, en particular
	 * las impresiones que se hacen usando Audit
	 */
	public int getKey(int index){
		int key = -1;
		// A null key in the table and an out-of-range index both become -1. This is the same value
		// the table uses for "ignore key", so a caller cannot tell them apart without the Audit
		// log.
		if (getKeyAsInteger(index) != null){
			key= getKeyAsInteger(index).intValue();
		}
		return key;
	}
	/**
	 * Número de la fila, empezando de cero.
	 * buscando el entero que coincida con VK
	 * @return null si la tabla tiene un null o el indice esta fuera de rango.
	 * En cualquier otro caso retornará el caracter entero que identifica:
	 * KeyEvent.VK_...
	 */
	public Integer getKeyAsInteger(int index){
		Integer key = null;
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			// The KEY column must hold an Integer or null. Any other type raises
			// ClassCastException here.
			key =(Integer)(m_guiListenerRulesTable[index][KEY_INDEX]);
			if (key == null){
				Audit.error(this.toString(),
						"getKey: key=null in row "+index);
			}
		} else {
			Audit.error(this.toString(),
					"getKey index out of range ="+index);
		}
		return key;
	}
	/**
	 * Número de la fila, empezando de cero.
	 * @return La condicion de la fila, o null si la tabla tiene un null o el indice
	 * esta fuera de rango
	 */
	public Boolean getCondition(int index){
		Boolean condition = null;
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			// A null result can mean the row's condition is empty or the index was out of range.
			// Only the latter is logged.
			condition =(Boolean)(m_guiListenerRulesTable[index][COND_INDEX]);
		} else {
			Audit.error(this.toString(),
					"getCondition index out of range ="+index);
		}
		return condition;
	}
	/**
	 * Numero de la fila en la tabla.
	 * @return false si la tabla tiene un null o el indice esta fuera de rango
	 */
	public boolean isWaitRequired(int index){
		boolean waitRequired = false;
		if (( index >= 0) && (( index < m_guiListenerRulesTable.length ))){
			// A null WAIT column is read as false, so rows may leave it empty to mean no waiting.
			if (m_guiListenerRulesTable[index][WAIT_INDEX] != null){
			waitRequired =((Boolean)(m_guiListenerRulesTable[index][WAIT_INDEX])).booleanValue();
			}
		} else {
			Audit.error(this.toString(),
					"isWaitRequired index out of range ="+index);
		}
		return waitRequired;
	}
	/**
	 * Guarda la posicion de la primera linea 'INI', de la primera linea 'X' (salida) y de la
	 * primera linea de una componente de la GUI; la busqueda termina en esta ultima.
	 */
	private void setTableIndexes(){
		String componentName= null;
		boolean iniFound = false;
		boolean exitFound = false;
		// The scan stops at the first row whose name is neither 'INI' nor 'X'. An 'INI' or 'X' row
		// placed after that is never recorded. For rows INI, X, A, INI the indexes are 0, 1 and 2.
		// Rows with a null name are skipped.
		for (int row=0;row < m_guiListenerRulesTable.length;row++){
			componentName = (String)m_guiListenerRulesTable[row][COMPONENT_INDEX];
			if (componentName != null){
				// The found flags keep only the first 'INI' and 'X'. Repeats before the first
				// component match no branch and leave the indexes unchanged.
				if (componentName.equals("INI") && (iniFound== false)){
					m_TableIniIndex = row;
					iniFound =true;
				} else if (componentName.equals("X") && (exitFound== false)){
					m_TableExitIndex = row;
					exitFound =true;
				} else if (!componentName.equals("X") && (componentName.equals("INI")
						== false)){
					// m_tableComponentsIndex stays -1 when the table holds only 'INI', 'X' or
					// null-named rows.
					m_tableComponentsIndex = row;
					break;
				}
			}
		}
	
	}
	
	/**
	 * This returns -1 if no 'INI' row appears before the first component row.
	 */
	int getTableIniIndex(){
		return m_TableIniIndex;
	}
	/**
	 * This returns -1 if no 'X' row appears before the first component row.
	 */
	int getTableExitIndex(){
		return m_TableExitIndex;
	}
	int getTableComponentsIndex(){
		return m_tableComponentsIndex;
	}
}
