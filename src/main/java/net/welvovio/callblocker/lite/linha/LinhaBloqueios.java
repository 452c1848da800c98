/*
 * Holds one display row of the blocks history as plain getters and setters with no logic or
 * checks, so each field stays null or 0 until a caller sets it.
 */
package net.welvovio.callblocker.lite.linha;

/**
 * One row of the blocks history. The image is a drawable resource id, and dataHora is already
 * formatted for display.
 */
public class LinhaBloqueios {

	/**
	 * A boxed Integer, so it stays null until set, unlike the int image id, which defaults to 0.
	 */
	private Integer id;
	private int imagem;
	private String nomeContato;
	private String telefoneContato;
	/**
	 * Text of a blocked message; HistoricoTest expects the row's SMS line to be hidden as GONE
	 * when the block was a call.
	 */
	private String sms;
	private String dataHora;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getImagem() {
		return imagem;
	}

	public void setImagem(int imagem) {
		this.imagem = imagem;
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

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	public String getDataHora() {
		return dataHora;
	}

	public void setDataHora(String dataHora) {
		this.dataHora = dataHora;
	}
}
