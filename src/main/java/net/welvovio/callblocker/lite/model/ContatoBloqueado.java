/*
 * Carries one blocked contact between the contatobloqueado table and the screens, with accessors
 * only; ContatosBloqueadosTest fills one and hands it to ContatoBloqueadoAdapter.incluir to seed
 * the table.
 */
package net.welvovio.callblocker.lite.model;

/**
 * A blocked contact as stored in the contatobloqueado table. The block flags are 1 when set.
 */
public class ContatoBloqueado {

	private Integer id;
	private String nomeContato;
	private String telefoneContato;
	/**
	 * Automatic reply text; ContatosBloqueadosTest expects it to be null, not empty, for a contact
	 * saved from the form without the auto-SMS box.
	 */
	private String autoSms;
	/**
	 * An int flag; ContatosBloqueadosTest stores 1 for set and 0 for unset, and reads the same
	 * values back.
	 */
	private int bloquearSms;
	/**
	 * Same 0/1 flag for calls; form spinner position 1 saves bloquearCall 0 with bloquearSms 1.
	 */
	private int bloquearCall;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	public String getAutoSms() {
		return autoSms;
	}

	public void setAutoSms(String autoSms) {
		this.autoSms = autoSms;
	}

	public int getBloquearSms() {
		return bloquearSms;
	}

	public void setBloquearSms(int bloquearSms) {
		this.bloquearSms = bloquearSms;
	}

	public int getBloquearCall() {
		return bloquearCall;
	}

	public void setBloquearCall(int bloquearCall) {
		this.bloquearCall = bloquearCall;
	}
}
