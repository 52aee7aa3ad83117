/*
 * A checked throwable that extends Throwable directly, so a catch of Exception will not catch it.
 */
package norvaro.legacy;

public class ExException extends Throwable{
	private static final long serialVersionUID = 1L;

	public ExException(){}
	
	public ExException(String detailMessage) {
		super(detailMessage);
	}
	public ExException(Throwable throwable) {
		super(throwable);
	}

	public ExException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
