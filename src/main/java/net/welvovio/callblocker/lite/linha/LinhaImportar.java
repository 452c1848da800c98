package net.welvovio.callblocker.lite.linha;

/**
 * One row of an import list: a name, a number and, for the SMS inbox, the message text.
 */
public class LinhaImportar {

	private String nomeContato;
	private String telefoneContato;
	private String sms;

	public String getNomeContato() {
		return nomeContato;
	}

	public void setNomeContato(String nomeContato) {
		this.nomeContato = nomeContato;
	}

	public String getTelefoneContato() {
		return telefoneContato;
	}

	public void setTelefoneContato(String telefoneContato) {
		this.telefoneContato = telefoneContato;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}
}
