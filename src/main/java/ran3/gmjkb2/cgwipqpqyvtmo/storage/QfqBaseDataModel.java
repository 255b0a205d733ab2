/*
 * Generic response wrapper with a status, a message, a payload of type T and extra data.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

public class QfqBaseDataModel<T> {
    public int status;
    public T model;
    public String msg;
    public QfqExtModel ext;
}
