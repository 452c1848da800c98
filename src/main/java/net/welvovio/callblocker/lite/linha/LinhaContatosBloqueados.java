/*
 * Holds one display row of the blocked contacts list with plain accessors and no logic; the two
 * image ids let a row show call blocking and SMS blocking separately.
 */
package net.welvovio.callblocker.lite.linha;

/**
 * One row of the blocked contacts list. The images are drawable resource ids.
 */
public class LinhaContatosBloqueados {

	private Integer id;
	/**
	 * ContatosBloqueadosTest expects ligacao_on for a contact with bloquearCall 1, and ligacao_off
	 * for one with 0.
	 */
	private int imagemCall;
	/**
	 * Chosen the same way from bloquearSms: sms_on for 1, sms_off for 0.
	 */
	private int imagemSms;
	private String nomeContato;
	private String telefoneContato;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getImagemCall() {
		return imagemCall;
	}

	public void setImagemCall(int imagemCall) {
		this.imagemCall = imagemCall;
	}

	public int getImagemSms() {
		return imagemSms;
	}

	public void setImagemSms(int imagemSms) {
		this.imagemSms = imagemSms;
	}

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
}
