/*
 * Carries one stored block between the bloqueioefetuado table and the screens, with accessors
 * only; the time stays a Date here, while LinhaBloqueios holds it as text already formatted.
 */
package net.welvovio.callblocker.lite.model;

import java.util.Date;

/**
 * One block made, as stored in the bloqueioefetuado table. textoSms is null for a blocked call.
 */
public class BloqueioEfetuado {

	/**
	 * Null until set; the id that BloqueioEfetuadoAdapter.incluir returns is what HistoricoTest
	 * passes on as the codigoContato extra.
	 */
	private Integer id;
	private String nomeContato;
	private String telefoneContato;
	/**
	 * HistoricoTest expects the list to show it through the dd/MM/yyyy HH:mm pattern that
	 * UtilCallBlocker.dateToString uses.
	 */
	private Date dataHora;
	private String textoSms;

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

	public Date getDataHora() {
		return dataHora;
	}

	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}

	public String getTextoSms() {
		return textoSms;
	}

	public void setTextoSms(String textoSms) {
		this.textoSms = textoSms;
	}
}
